/*
 * Shows one car-rental order passed in as JSON through the "rent_order" intent extra, switching
 * its visible panel by status and payment flag and then filling the order, vehicle and fee
 * sections. initOnCreate parses the order, asks the presenter for the shop phone and calls
 * showOrder, which picks one status panel and then always runs setOrderInfo and setFees. Click
 * handlers use the parsed order's id to open the payment or rating screen, confirm a cancellation
 * through the presenter, or offer to dial the presenter's shopPhone after a CALL_PHONE permission
 * request. The presenter answers through showMsg, the two loading methods and cancelSucceed, which
 * closes the screen.
 */
package com.garvoza.client.rentcar.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.view.SelectDaohangDialog;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.dialog.MsgDialog;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.R2;
import com.garvoza.client.rentcar.adapter.FeeDetailsAdapter;
import com.garvoza.client.rentcar.contract.RentOrderDetailsContract;
import com.garvoza.client.rentcar.entry.RentFee;
import com.garvoza.client.rentcar.entry.RentOrder;
import com.garvoza.client.rentcar.model.RentOrderDetailsModel;
import com.garvoza.client.rentcar.presenter.RentOrderDetailsPresenter;
import com.garvoza.client.rentcar.utils.RentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  租车订单详情
 * PackageName : com.garvoza.client.rentcar.activity
 */
public class RentOrderDetailsActivity extends MVPActivity<RentOrderDetailsPresenter, RentOrderDetailsModel>
        implements RentOrderDetailsContract.OrderDetailsView {
    /**
     * Used only by the null-order log line in setFees.
     */
    private static final String TAG = "RentOrderDetailsActivity";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    /**
     * Passed as the anchor view to EMUtil when the phone permission is denied or needs a
     * rationale.
     */
    @BindView(R2.id.root_view)
    View rootView;

    //订单状态
    @BindView(R2.id.tv_status)
    TextView tvStatus;

    //确定订单
    @BindView(R2.id.tv_cancel_order2)
    View ensureCancel;                //确定取消按钮

    //取车
    @BindView(R2.id.rl_take)
    View rkTake;

    //正在订单
    @BindView(R2.id.rl_back)
    View rvBack;

    //待支付
    @BindView(R2.id.rl_pay)
    View rlPay;

    //待点评
    @BindView(R2.id.rate)
    View layoutRate;
    @BindView(R2.id.tv_regulation)
    TextView tvRegulation;
    @BindView(R2.id.tv_damage)
    TextView tvDamage;
    @BindView(R2.id.tv_illegalDeposit)
    TextView tvIllegalDeposit;
    @BindView(R2.id.tv_pregrant)
    TextView tvPregrant;
    @BindView(R2.id.tv_foregift)
    TextView tvForegift;

    //已评价
    @BindView(R2.id.review)
    View layoutReview;
    @BindView(R2.id.rating)
    RatingBar ratingBar;
    @BindView(R2.id.rate_memo_layout)
    View rateMemoLayout;
    @BindView(R2.id.tv_rate_text)
    TextView tvRateText;
    @BindView(R2.id.tv_regulation2)
    TextView tvRegulation2;
    @BindView(R2.id.tv_damage2)
    TextView tvDamage2;
    @BindView(R2.id.tv_illegalDeposit2)
    TextView tvIllegalDeposit2;
    @BindView(R2.id.tv_pregrant2)
    TextView tvPregrant2;
    @BindView(R2.id.tv_foregift2)
    TextView tvForegift2;
    //订单信息
    @BindView(R2.id.tv_order)
    TextView tvOrder;
    @BindView(R2.id.zuche_start_time)
    TextView tvStartTime;
    @BindView(R2.id.zuche_start_time2)
    TextView tvStartTime2;
    @BindView(R2.id.zuche_end_time)
    TextView tvEndTime;
    @BindView(R2.id.zuche_end_time2)
    TextView tvEndTime2;
    @BindView(R2.id.tv_pass)
    TextView tvPass;
    @BindView(R2.id.tv_start)
    TextView tvStartAddress;
    @BindView(R2.id.tv_end)
    TextView tvEndAddress;

    //车辆信息
    @BindView(R2.id.imv_car)
    ImageView imvCar;
    @BindView(R2.id.car_name)
    TextView tvCarName;
    @BindView(R2.id.car_type)
    TextView tvType;
    @BindView(R2.id.tv_pre_text)
    TextView tvPreText;

    @BindView(R2.id.tv_money_pre)
    TextView tvMoneyPre;

    //费用明细
    @BindView(R2.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R2.id.tv_basicPremium)
    TextView tvBasicPremium;
    @BindView(R2.id.tv_basicPremium2)
    TextView tvBasicPremium2;
    @BindView(R2.id.tv_counterFee2)
    TextView tvCounterFee2;
    @BindView(R2.id.tv_take_car)
    TextView tvTakeCar;
    @BindView(R2.id.tv_back_fee)
    TextView tvBackFee;
    @BindView(R2.id.tv_site_shop)
    TextView tvSiteShop;
    @BindView(R2.id.rv_fee1)
    RecyclerView rvFee1;
    @BindView(R2.id.tv_money_total)
    TextView tvMoneyTotal;
    @BindView(R2.id.tv_total)
    TextView tvTotal;
    @BindView(R2.id.papers)
    View layoutPapers;

    /**
     * Set once in initOnCreate from the intent JSON. When parsing yields null the activity
     * finishes before showOrder runs, so the click handlers below read it without their own checks
     * in several places.
     */
    RentOrder mRentOrder;

    /**
     * Offers to call the shop using whatever shopPhone the presenter holds at click time;
     * callService does nothing while that value is null or empty.
     */
    @OnClick(R2.id.tv_relet)
    void relet() {
        if (mPresenter != null) {
            callService(mPresenter.shopPhone);
        }
    }

    /**
     * Only the order id is passed on, under the "rent_order_id" key, not the whole order JSON.
     */
    @OnClick(R2.id.tv_pay)
    void toPay() {
        Intent intent;
        if (mRentOrder != null) {
            intent = new Intent(this, PayRentActivity.class);
            intent.putExtra("rent_order_id", mRentOrder.id);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.tv_pay_cancel)
    void payCancel() {
        cancelRentOrder();
    }

    /**
     * Opens the rating screen with the same "rent_order_id" extra that toPay uses.
     */
    @OnClick(R2.id.tv_to_rate)
    void toRate() {
        if (mRentOrder != null) {
            Intent intent = new Intent(this, RentOrderEstimateActivity.class);
            intent.putExtra("rent_order_id", mRentOrder.id);
            startActivity(intent);
        }
    }

    /**
     * The user's position comes from preferences stored as floats and widened to double, with 0 as
     * the default for a missing key. The destination is the vehicle's shop coordinates, or 0,0
     * when the order has no vehicle.
     */
    @OnClick(R2.id.tv_navigation)
    void toNavigation() {
        SharedPreferences sharedPreferences = App.getMyPreferences();
        double myLat = sharedPreferences.getFloat("lat", 0f);
        double myLng = sharedPreferences.getFloat("lng", 0f);
        SelectDaohangDialog dialog = new SelectDaohangDialog();
        dialog.setContext(this);
        Bundle bundle = new Bundle();
        bundle.putDouble("myLat", myLat);
        bundle.putDouble("myLng", myLng);
        double endLat = 0d;
        double endLng = 0d;
        if (mRentOrder.ve != null) {
            endLat = mRentOrder.ve.shopLat;
            endLng = mRentOrder.ve.shopLng;
        }
        bundle.putDouble("endLat", endLat);
        bundle.putDouble("endLng", endLng);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "app");
    }

    /**
     * The take-car panel, the pending-confirmation panel and the pay panel each have a cancel
     * button, and all three route to cancelRentOrder.
     */
    @OnClick(R2.id.tv_cancel_order)
    void takeCarCancel() {
        cancelRentOrder();
    }

    /**
     * Appears in the in-use panel and, like relet, only offers a call to the shop.
     */
    @OnClick(R2.id.tv_back)
    void preBack() {
        if (mPresenter != null) {
            callService(mPresenter.shopPhone);
        }
    }


    @OnClick(R2.id.tv_cancel_order2)
    void cancelOrder2() {
        cancelRentOrder();
    }

    /**
     * Asks for confirmation first; only the positive button calls the presenter with the order id.
     * The negative listener is empty. A successful cancel comes back through cancelSucceed.
     */
    private void cancelRentOrder() {
        new MsgDialog.Builder(this)
                .setTitle(R.string.tips1)
                .setMessage(R.string.rent_ensure_cancel2)
                .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        mPresenter.cancelRentOrder(mRentOrder.id);
                    }
                })
                .setNegativeButton(R.string.no, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                })
                .create()
                .show();
    }

    /**
     * TextUtils.isEmpty covers both null and "" phone values, so no dialog appears until a phone
     * number is known. The dialog has only a positive button.
     */
    private void callService(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        new MsgDialog.Builder(this)
                .setTitle(R.string.tips1)
                .setMessage(R.string.rent_call_phone)
                .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        callPhone(phone);
                    }
                })
                .create()
                .show();
    }

    /**
     * Uses request code 1. The number is dialled only in onGranted, while denial and rationale are
     * passed to EMUtil with rootView.
     */
    private void callPhone(final String phone) {
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                SysUtil.callPhone(RentOrderDetailsActivity.this, phone);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(RentOrderDetailsActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(RentOrderDetailsActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, Manifest.permission.CALL_PHONE);
    }

    /**
     * queryPhone is issued before the views are filled. A missing or unparsable extra shows a
     * data-error toast and finishes instead.
     */
    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.rent_order_details));
        mRentOrder = GsonUtil.parseJson(getIntent().getStringExtra("rent_order"), RentOrder.class);
        if (mRentOrder == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
        } else {
            mPresenter.queryPhone(mRentOrder.shopId);
            showOrder(mRentOrder);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_order_details;
    }

    /**
     * 根据订单状态展示相应的视图
     */
    private void showOrder(RentOrder order) {
        if (order == null) {
            return;
        }
        // Maps status codes to panels. Status 0 with isPay 0 means awaiting payment, and status 0
        // with isPay 1 means awaiting confirmation. Status 10 is awaiting pickup, 20 is in use, -5
        // is cancelled, 45 is finished and 35 is settling. Any other code shows no panel and
        // leaves the status text as laid out, but the info and fee sections are still filled.
        if (order.status == 0 && order.isPay == 0) {
            //待支付
            setPay(order);
        } else if (order.status == 0 && order.isPay == 1) {
            //待确定
            setEnsure(order);
        } else if (order.status == 10) {
            //待取车
            setTakeCar(order);
        } else if (order.status == 20) {
            //还车
            setService(order);
        } else if (order.status == -5) {
            //已取消
            setCancel(order);
        } else if (order.status == 45) {
            // A finished order counts as unrated only when both the memo is empty and the score is
            // 0. For example, score 0 with an empty memo shows the rating panel, while score 4 or
            // any memo shows the completed review.
            if (TextUtils.isEmpty(order.scoreMemo) && order.score == 0) {
                //待点评
                setRate(order);
            } else {
                setComplete(order, "订单状态:已完成");
            }
        } else if (order.status == 35) {
            // Settlement reuses the completed review panel, then hides the memo row because no
            // review exists yet.
            setComplete(order, "订单状态:还车结算中");
            rateMemoLayout.setVisibility(View.GONE);
        }
        // Runs for every non-null order whatever its status, so these sections never depend on
        // which panel was chosen.
        setOrderInfo(order);
        setFees(order);
    }

    /**
     * The papers layout is made visible for the pay, confirm, pickup and cancelled states, but not
     * for the in-use, rating or completed states.
     */
    private void setPay(RentOrder order) {
        tvStatus.setText("订单状态:待付款");
        layoutPapers.setVisibility(View.VISIBLE);
        rlPay.setVisibility(View.VISIBLE);
    }

    private void setEnsure(RentOrder order) {
        tvStatus.setText("订单状态:待确定");
        layoutPapers.setVisibility(View.VISIBLE);
        ensureCancel.setVisibility(View.VISIBLE);
    }

    private void setTakeCar(RentOrder order) {
        tvStatus.setText("订单状态:待取车");
        layoutPapers.setVisibility(View.VISIBLE);
        rkTake.setVisibility(View.VISIBLE);
    }

    /**
     * The in-use state shows only the return panel and leaves the papers layout hidden.
     */
    private void setService(RentOrder order) {
        tvStatus.setText("订单状态:使用中");
        rvBack.setVisibility(View.VISIBLE);
    }

    private void setCancel(RentOrder order) {
        tvStatus.setText("订单状态:已取消");
        layoutPapers.setVisibility(View.VISIBLE);
    }

    /**
     * The rating panel lists three deductions and two refunds, each formatted by CommonUtil.d2s
     * with the "0.00" pattern.
     */
    private void setRate(RentOrder order) {
        tvStatus.setText("订单状态:待评价");
        layoutRate.setVisibility(View.VISIBLE);
        tvRegulation.setText("扣除违章处理费 :¥ " + CommonUtil.d2s(order.peccancyFee, "0.00"));
        tvDamage.setText("扣除车辆定损:¥ " + CommonUtil.d2s(order.assessFee, "0.00"));
        tvIllegalDeposit.setText("扣除违约金:¥ " + CommonUtil.d2s(order.violationFee, "0.00"));
        tvPregrant.setText("返还租车押金:¥ " + CommonUtil.d2s(order.prepayRent, "0.00"));
        tvForegift.setText("返回违章押金:¥ " + CommonUtil.d2s(order.peccancyForegift, "0.00"));
    }

    /**
     * A score of 0 or below is drawn as 5 stars, so a settling order with score 0 shows full
     * marks. A score of 3 shows 3 stars. An empty memo leaves the text view as laid out. The five
     * amounts repeat those in setRate on the second set of views.
     */
    private void setComplete(RentOrder order, String status) {
        tvStatus.setText(status);
        layoutReview.setVisibility(View.VISIBLE);
        float star = (float) order.score;
        if (star <= 0.0f) {
            star = 5f;
        }
        ratingBar.setStarMark(star);
        if (!TextUtils.isEmpty(order.scoreMemo)) {
            tvRateText.setText(order.scoreMemo);
        }
        tvRegulation2.setText("扣除违章处理费 :¥ " + CommonUtil.d2s(order.peccancyFee, "0.00"));
        tvDamage2.setText("扣除车辆定损:¥ " + CommonUtil.d2s(order.assessFee, "0.00"));
        tvIllegalDeposit2.setText("扣除违约金:¥ " + CommonUtil.d2s(order.violationFee, "0.00"));
        tvPregrant2.setText("返还租车押金:¥ " + CommonUtil.d2s(order.prepayRent, "0.00"));
        tvForegift2.setText("返回违章押金:¥ " + CommonUtil.d2s(order.peccancyForegift, "0.00"));
    }

    /**
     * bookTime is shown as the start and rentTime as the end. Each is multiplied by 1000 before
     * formatting, treating the stored values as seconds.
     */
    private void setOrderInfo(RentOrder order) {
        if (order == null) {
            return;
        }
        tvOrder.setText("订单号:" + order.orderNo);
        tvStartTime.setText(CommonUtil.dateFormat(order.bookTime * 1000, "MM-dd"));
        tvStartTime2.setText(RentUtils.getWeekDay(order.bookTime * 1000) + " " + CommonUtil.dateFormat(order.bookTime * 1000, "HH:mm"));
        tvEndTime.setText(CommonUtil.dateFormat(order.rentTime * 1000, "MM-dd"));
        tvEndTime2.setText(RentUtils.getWeekDay(order.rentTime * 1000) + " " + CommonUtil.dateFormat(order.rentTime * 1000, "HH:mm"));
        tvPass.setText(RentUtils.getPassDay(this, order.bookTime * 1000, order.rentTime * 1000));
        tvStartAddress.setText(order.startAddress);
        tvEndAddress.setText(order.endAddress);
        // Without a vehicle, the name, type, photo, pre-authorisation and prepay views keep their
        // layout contents.
        if (order.ve != null) {
            tvCarName.setText(order.ve.brandName + order.ve.name);
            tvType.setText(order.ve.transmission + "|" + order.ve.displacement + "|" + order.ve.seat + "座");
            Glide.with(this).load(RentUtils.getRentFirstPhoto(order.ve.photos)).dontAnimate().into(imvCar);
            tvPreText.setText("需刷信用卡预授权 ¥" + CommonUtil.d2s(order.ve.pregrant, "0.00"));
            // payType 1 shows the full totalFee as the amount due now. Any other payType shows
            // proportion percent of it; for example, proportion 30 and totalFee 1000 give 300.00.
            if (order.payType == 1) {
                tvMoneyPre.setText("¥ " + CommonUtil.d2s(order.totalFee, "0.00"));
            } else {
                tvMoneyPre.setText("¥ " + CommonUtil.d2s(order.ve.proportion * order.totalFee * 0.01, "0.00"));
            }
        }
        // Shows the server's totalFee, which can differ from the locally summed tvTotal that
        // setFees writes.
        tvMoneyTotal.setText("¥ " + CommonUtil.d2s(order.totalFee, "0.00"));
    }


    /**
     * Rebuilds the fee breakdown and sums it locally. The total starts with rent, insurance,
     * counter fee and the three service fees. Each optional extra is added only when it is
     * positive.
     */
    private void setFees(RentOrder order) {
        if (order == null) {
            LogUtil.e(TAG, "rent order is null");
            return;
        } else {
            // The rental length in days feeds both the per-day insurance label and the extras
            // adapter.
            int day = RentUtils.getRentPassDay(order.bookTime * 1000, order.rentTime * 1000);
            tvRentMoney.setText("¥" + CommonUtil.d2s(order.rentFee, "0.00"));
            double total = 0;
            total += order.rentFee;
            // Insurance is shown per day, so 90 over 3 days reads "¥30.00 x 3". The day > 0 check
            // keeps the division from running with zero days and blanks the label instead.
            if (order.insurance > 0 && day > 0) {
                tvBasicPremium.setText("¥" + CommonUtil.d2s(order.insurance / day, "0.00") + " x " + day);
            } else {
                tvBasicPremium.setText("");
            }
            tvBasicPremium2.setText("¥" + CommonUtil.d2s(order.insurance, "0.00"));
            total += order.insurance;
            tvCounterFee2.setText("¥" + CommonUtil.d2s(order.counterFee, "0.00"));
            total += order.counterFee;
            //服务费
            tvTakeCar.setText("¥" + CommonUtil.d2s(order.takeCarFee, "0.00"));
            tvBackFee.setText("¥" + CommonUtil.d2s(order.backCarFee, "0.00"));
            tvSiteShop.setText("¥" + CommonUtil.d2s(order.remoteBackFee, "0.00"));
            // The service fees are added to the total even when zero, and they never go into the
            // extras list.
            total += order.takeCarFee + order.backCarFee + order.remoteBackFee;
            // Extras carry type codes 1 to 5 in a fixed order: seat, driver, GPS, no-deductible
            // and fuel. Each code is paired with a label that embeds the raw amount.
            List<RentFee> fees = new ArrayList<>();
            if (order.safetySeatFee > 0) {
                fees.add(new RentFee("儿童安全座椅", order.safetySeatFee, 1));
                total += order.safetySeatFee;
            }
            if (order.driverFee > 0) {
                fees.add(new RentFee("配司机" + order.driverFee, order.driverFee, 2));
                total += order.driverFee;
            }
            if (order.gpsFee > 0) {
                fees.add(new RentFee("GPS费(" + order.gpsFee + ")", order.gpsFee, 3));
                total += order.gpsFee;
            }
            if (order.noDeductible > 0) {
                fees.add(new RentFee("不计免赔服务 ¥" + order.noDeductible, order.noDeductible, 4));
                total += order.noDeductible;
            }
            if (order.gasFee > 0) {
                fees.add(new RentFee("你租车我加油(" + order.gasFee + ")", order.gasFee, 5));
                total += order.gasFee;
            }
            // The list and its layout manager are set only when there are extras. Otherwise the
            // RecyclerView is hidden.
            if (!fees.isEmpty()) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFee1.setLayoutManager(layoutManager);
                rvFee1.setAdapter(new FeeDetailsAdapter(fees, day));
            } else {
                rvFee1.setVisibility(View.GONE);
            }
            // Shows the locally summed total. For example, rent 300, insurance 90, counter fee 20,
            // zero service fees and a 50 GPS fee give ¥ 460.00.
            tvTotal.setText("¥ " + CommonUtil.d2s(total, "0.00"));
        }
    }

    /**
     * Presenter messages are shown as toasts.
     */
    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    /**
     * Closes the details screen after a confirmed cancellation, so this order is not shown again
     * in its old state.
     */
    @Override
    public void cancelSucceed() {
        MToast.showToast(this, R.string.cancel_succeed);
        finish();
    }
}
