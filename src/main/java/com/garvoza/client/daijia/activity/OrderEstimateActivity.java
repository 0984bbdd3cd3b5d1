/*
 * Rating screen for a finished order. After ARouter injects orderId, it asks the presenter for the
 * order and fills the driver's photo, name and number from the reply. The user picks stars and
 * types a comment, and the upload button hands both to the presenter. The star listener keeps a
 * caption in step with the mark. A successful upload toasts, cancels a notification and closes the
 * screen, and a null order closes it at once.
 */
package com.garvoza.client.daijia.activity;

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
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.R2;
import com.garvoza.client.daijia.contract.OrderEstimateContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.model.OrderEstimateModel;
import com.garvoza.client.daijia.presenter.OrderEstimatePresenter;
import com.garvoza.client.lib.widget.EmojiWatcher;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;

@Route(path = "/daijia/OrderEstimateActivity")
public class OrderEstimateActivity extends MVPActivity<OrderEstimatePresenter,OrderEstimateModel> implements OrderEstimateContract.OEView{

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rating)
    RatingBar ratingBar;//评分
    @BindView(R2.id.txt_review)
    TextView tvReview;//评分建议
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;//代驾司机头像
    @BindView(R2.id.name)
    TextView tvName;//司机姓名
    @BindView(R2.id.driver_info)
    TextView driverInfo;//代驾司机信息
    @BindView(R2.id.car_number)
    TextView carNumber;//车辆信息
    @BindView(R2.id.edit_review)
    EditText editText;//评价内容
    @Autowired
    public long orderId;//订单id

    @OnClick(R2.id.upload_review)
    void uploadReview(){
        // Sends the bar's current mark and the text exactly as typed, without trimming.
        mPresenter.uploadReview(ratingBar.getStarMark(),editText.getText().toString());
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {

        // Must run before queryOrder below, which reads orderId; without it orderId stays 0.
        ARouter.getInstance().inject(this);

        setToolbar(toolbar,getString(R.string.rate));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Starts at five stars; the change listener is attached only afterwards, so this initial
        // mark is not routed through it.
        ratingBar.setStarMark(5.0f);

        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // Thresholds are checked in order: below 0.5 gives start_rate, below 3 ordinary,
                // below 4 satisfaction, and anything else very_good. For example, 2.5 gives
                // ordinary, 3.5 satisfaction and 4.0 very_good.
                double value = mark;
                if (value<0.5){
                    tvReview.setText(R.string.start_rate);
                    return;
                }
                if (value<3){
                    tvReview.setText(R.string.ordinary);
                    return;
                }
                if (value<4){
                    tvReview.setText(R.string.satisfaction);
                    return;
                }
                tvReview.setText(R.string.very_good);
            }
        });

        editText.addTextChangedListener(new EmojiWatcher(editText));
        mPresenter.queryOrder(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dj_activity_order_estimate;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this,msg);
    }

    @Override
    public void showOrderInfo(DJOrder djOrder) {
        // A null order is treated as a load failure: the screen toasts and closes rather than show
        // an empty form.
        if (djOrder==null){
            MToast.showToast(this,R.string.data_error);
            finish();
            return;
        }

        Glide.with(this).load(djOrder.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(djOrder.employName);
        driverInfo.setText(djOrder.employNo);
        // The car-number row is always hidden on this screen, whatever the order holds.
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
        MToast.showToast(this,R.string.estimate_succeed);
        // Makes the same notification cancel call that PayActivity.orderComplete makes when
        // settlement completes.
        NotificaionUtils.cancel(this,1);
        finish();
    }
}
