/*
 * Lets the user rate a finished order. It reads orderId through ARouter injection, asks the
 * presenter for the order and shows the driver's photo, name and number. A star listener turns the
 * star value into a text label. The upload button sends the star mark and typed text to the
 * presenter. On success the activity shows a toast, cancels a notification through
 * NotificaionUtils and closes.
 */
package com.garvoza.client.freight.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.NotificaionUtils;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.contract.OrderEstimateContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.model.OrderEstimateModel;
import com.garvoza.client.freight.presenter.OrderEstimatePresenter;
import com.garvoza.client.lib.widget.EmojiWatcher;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;

@Route(path = "/freight/OrderEstimateActivity")
public class OrderEstimateActivity extends MVPActivity<OrderEstimatePresenter, OrderEstimateModel> implements OrderEstimateContract.OEView {

    @Autowired()
    public long orderId;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rating)
    RatingBar ratingBar;
    @BindView(R2.id.txt_review)
    TextView tvReview;
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;
    @BindView(R2.id.name)
    TextView tvName;
    @BindView(R2.id.driver_info)
    TextView driverInfo;
    @BindView(R2.id.car_number)
    TextView carNumber;
    @BindView(R2.id.edit_review)
    EditText editText;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Injection must run before queryOrder below, or the query uses the default orderId.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.rate));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The bar starts at five stars before any listener is attached.
        ratingBar.setStarMark(5);
        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float f) {
                // Maps the star value to a label: 0.3 shows start_rate, 2.5 shows ordinary, 3.0
                // shows satisfaction and 4.0 or more shows very_good.
                if (f < 0.5) {
                    tvReview.setText(R.string.start_rate);
                } else if (f < 3) {
                    tvReview.setText(R.string.ordinary);
                } else if (f < 4) {
                    tvReview.setText(R.string.satisfaction);
                } else {
                    tvReview.setText(R.string.very_good);
                }
            }
        });
        editText.addTextChangedListener(new EmojiWatcher(editText));
        // Loads the order for display; the presenter calls back into showOrderInfo, showLoading
        // and dismissLoading.
        mPresenter.queryOrder(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_order_estimate;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showOrderInfo(HYOrder entry) {
        // A missing order cannot be shown or rated, so the user sees an error and the screen
        // closes.
        if (entry == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
            return;
        }
        // The default head image shows while the photo loads or when it cannot load.
        Glide.with(this).load(entry.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(entry.employName);
        driverInfo.setText(entry.employNo);
        // The car number view is hidden on this screen whatever the order holds.
        carNumber.setVisibility(View.GONE);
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
    public void evaluateSucceed() {
        MToast.showToast(this, R.string.estimate_succeed);
        // The notification is cleared only after a successful upload, so a failed upload leaves it
        // in place.
        NotificaionUtils.cancel(this, 4);
        finish();
    }

    @OnClick(R2.id.upload_review)
    void uploadReview(){
        // Sends whatever the bar and field hold at tap time; the text goes as typed, empty
        // included.
        mPresenter.uploadReview(ratingBar.getStarMark(), editText.getText().toString());
    }
}
