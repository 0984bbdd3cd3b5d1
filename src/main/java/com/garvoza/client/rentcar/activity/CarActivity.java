/*
 * Shows the list of rentable cars for the pickup and return times and places held in the RentData
 * singleton. Paging and refresh are handed to a MoreHelper built over the adapter and the
 * presenter. Sort order comes from the price radio group and filters come from ScreenActivity's
 * result. Each starts the refresh spinner and asks the presenter to reload, and the presenter
 * answers through loadSucceed or loadFail. Picking a car stores it and asks the presenter for the
 * user's real-name status, and realNameResult then opens the real-name screen or the rent dialog.
 */
package com.garvoza.client.rentcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.R2;
import com.garvoza.client.rentcar.adapter.RentCarAdapter;
import com.garvoza.client.rentcar.contract.CarContract;
import com.garvoza.client.rentcar.entry.RentCar;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentStore;
import com.garvoza.client.rentcar.entry.Screen;
import com.garvoza.client.rentcar.model.CarModelImp;
import com.garvoza.client.rentcar.presenter.CarPresenterImp;
import com.garvoza.client.rentcar.view.RentCarDialog;

import java.util.List;

public class CarActivity extends MVPActivity<CarPresenterImp, CarModelImp>
        implements RentCarAdapter.OnRentCarListener, CarContract.CarView, RadioGroup.OnCheckedChangeListener {
    /**
     * Request code matched in onActivityResult to recognise ScreenActivity's reply.
     */
    private static final int REQ_SCREEN = 1;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.stateView)
    MultiStateView stateView;
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.more)
    MoreRecyclerView recyclerView;
    @BindView(R2.id.tv_qu_time)
    TextView tvQuTime;
    @BindView(R2.id.tv_huan_time)
    TextView tvHuanTime;
    @BindView(R2.id.tv_qu_address)
    TextView tvQuAddress;
    @BindView(R2.id.tv_huan_address)
    TextView tvHuanAddress;

    @BindView(R2.id.rg_price)
    RadioGroup rgPrice;
    @BindView(R2.id.price_view)
    View priceView;

    private MoreHelper moreHelper;
    private RentCarAdapter adapter;
    /**
     * Car picked in onRentCar, kept until realNameResult passes it to the dialog; it is null
     * before any pick.
     */
    private RentCar mRentCar;

    @OnClick(R2.id.tv_rule)
    void toRule() {
        startActivity(new Intent(this, RuleActivity.class));
    }

    /**
     * Tapping the panel itself closes it; the visibility check keeps an already hidden panel from
     * replaying the exit animation.
     */
    @OnClick(R2.id.price_view)
    void hide() {
        if (priceView.getVisibility() == View.VISIBLE) {
            priceView.startAnimation(AnimationUtils.loadAnimation(CarActivity.this, R.anim.rent_out));
            priceView.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.screen)
    void toScreen() {
        startActivityForResult(new Intent(this, ScreenActivity.class), REQ_SCREEN);
    }

    @OnClick(R2.id.view_price)
    void toViewPrice() {
        // Toggles the panel: it either shows the panel and plays the enter animation, or plays the
        // exit animation and hides it.
        if (priceView.getVisibility() != View.VISIBLE) {
            priceView.setVisibility(View.VISIBLE);
            priceView.startAnimation(AnimationUtils.loadAnimation(CarActivity.this, R.anim.rent_in));
        } else {
            priceView.startAnimation(AnimationUtils.loadAnimation(CarActivity.this, R.anim.rent_out));
            priceView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.rent_choose_type));
        rgPrice.setOnCheckedChangeListener(this);

        // The times are read once here and passed by value to the adapter below, so later changes
        // to RentData do not reach this screen.
        long bookTime = RentData.getInstance().bookTime;
        long backTime = RentData.getInstance().backTime;
        tvQuTime.setText(CommonUtil.dateFormat(bookTime, "MM/dd HH:mm"));
        tvHuanTime.setText(CommonUtil.dateFormat(backTime, "MM/dd HH:mm"));

        // The pickup label comes from the store or from the site, depending on isBookStore; if the
        // chosen one is null the text view keeps its layout text.
        if (RentData.getInstance().isBookStore()) {
            RentStore store = RentData.getInstance().getBookStore();
            if (store != null)
                tvQuAddress.setText(store.shopName);
        } else {
            Site site = RentData.getInstance().getBookSite();
            if (site != null)
                tvQuAddress.setText(site.name);
        }
        // The return label follows the same store-or-site rule, using the back-side getters.
        if (RentData.getInstance().isBackStore()) {
            RentStore store = RentData.getInstance().getBackStore();
            if (store != null)
                tvHuanAddress.setText(store.shopName);
        } else {
            Site site = RentData.getInstance().getBackSite();
            if (site != null)
                tvHuanAddress.setText(site.name);
        }

        adapter = new RentCarAdapter(this, bookTime, backTime);
        adapter.setOnRentCarListener(this);
        // MoreHelper is built last because it needs the adapter and the bound views; loadFail and
        // loadSucceed forward to it, so they rely on initOnCreate having run.
        moreHelper = new MoreHelper(this, mPresenter, stateView, refreshLayout, recyclerView, adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_car;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void loadFail(boolean isFirst) {
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<RentCar> list, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    @Override
    public void onRentCar(int position, RentCar rentCar) {
        mRentCar = rentCar;
        // The stored phone is AES-decrypted with AesUtil.KEY before the real-name query; when no
        // phone is saved, the getString default is decrypted instead.
        String phone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", ""), AesUtil.KEY);
        mPresenter.queryRealName(phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped before any extra is read.
        if (resultCode != RESULT_OK)
            return;
        if (data == null)
            return;
        if (requestCode == REQ_SCREEN) {
            // Sets the state view's status and shows the spinner before the presenter reloads with
            // the chosen filter.
            Screen screen = data.getParcelableExtra("screen");
            stateView.setStatus(10001);
            refreshLayout.setRefreshing(true);
            mPresenter.queryByScreen(screen);
        }
    }

    @Override
    public void realNameResult(int status) {
        // Status 1 opens RealNameActivity, 2 and 3 open the rent dialog for mRentCar, and any
        // other value does nothing.
        if (status == 1) { //没有实名认证
            startActivity(new Intent(this, RealNameActivity.class));
        } else {
            if (status == 3 || status == 2) {
                new RentCarDialog(this, mRentCar).show();
            }
        }
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Any sort change first closes an open price panel.
        if (priceView.getVisibility() == View.VISIBLE) {
            priceView.startAnimation(AnimationUtils.loadAnimation(CarActivity.this, R.anim.rent_out));
            priceView.setVisibility(View.GONE);
        }
        // Checking asc passes 1 to setPrice and desc passes 0; any other id leaves the list as it
        // is.
        if (i == R.id.asc) {
            refreshLayout.setRefreshing(true);
            mPresenter.setPrice(1);
        } else if (i == R.id.desc) {
            refreshLayout.setRefreshing(true);
            mPresenter.setPrice(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the price panel open only closes the panel; super.onKeyDown is skipped in that
        // case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (priceView.getVisibility() == View.VISIBLE)) {
            priceView.startAnimation(AnimationUtils.loadAnimation(CarActivity.this, R.anim.rent_out));
            priceView.setVisibility(View.GONE);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
