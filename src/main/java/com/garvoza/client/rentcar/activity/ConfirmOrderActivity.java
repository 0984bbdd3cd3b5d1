/*
 * Shows the booking summary held in the RentData singleton: car, pickup and return times and
 * places, handover methods and pay type. It also shows a list of optional fees. setShowFees builds
 * the fee rows from the rent config and the car and hands them to a FeeSwitchAdapter. When a fee
 * changes or the pay type is switched, the total is recomputed as RentData's base fee plus the
 * adapter's total. The ensure button passes the adapter's open fees to FeeDetailsActivity. The
 * adapter is created in setShowFees, so toFeeDetails, handlePayType and onFeeChange need
 * initOnCreate to have run.
 */
package com.garvoza.client.rentcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.R2;
import com.garvoza.client.rentcar.adapter.FeeSwitchAdapter;
import com.garvoza.client.rentcar.entry.RentCar;
import com.garvoza.client.rentcar.entry.RentConfig;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentFee;
import com.garvoza.client.rentcar.entry.RentStore;
import com.garvoza.client.rentcar.utils.RentUtils;
import com.garvoza.client.rentcar.view.RentPayDialog;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderActivity extends GeneralActivity implements FeeSwitchAdapter.OnFeeChangeListener {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.imv_car)
    ImageView imvCar;
    @BindView(R2.id.car_name)
    TextView tvCarName;
    @BindView(R2.id.car_type)
    TextView tvCarType;
    @BindView(R2.id.huan_type)
    TextView huanType;
    @BindView(R2.id.qu_type)
    TextView quType;
    @BindView(R2.id.tv_pay_type)
    TextView tvPayType;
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
    @BindView(R2.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R2.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R2.id.rv_switch)
    RecyclerView rvSwitch;

    @BindView(R2.id.tv_total_money)
    TextView tvTotalMoney;

    /**
     * Created in setShowFees; it is the source of the open fees and of the extra amount added to
     * the base fee.
     */
    private FeeSwitchAdapter adapter;

    @OnClick(R2.id.ensure)
    void toFeeDetails() {
        Intent intent = new Intent(this, FeeDetailsActivity.class);
        intent.putExtra("fees", adapter.getOpenFee());
        startActivity(intent);
    }

    @OnClick(R2.id.ll_type)
    void switchPayType() {
        // The dialog reports the chosen type back through handlePayType.
        RentPayDialog dialog = new RentPayDialog(this);
        dialog.setOnPayClickListener(new RentPayDialog.OnPayClickListener() {
            @Override
            public void onPayClick(int type) {
                handlePayType(type);
            }
        });
        dialog.show();
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.rent_order_details));
        initView();
        setShowFees();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_confirm_order;
    }

    /**
     * OFFLINE_PAY stores 2 and ONLINE_PAY stores 1 in RentData.payType, each with its label. Any
     * other type changes neither, but the total is still recomputed.
     */
    private void handlePayType(int type) {
        switch (type) {
            case RentPayDialog.OFFLINE_PAY:
                tvPayType.setText(R.string.rent_men_dian_pay);
                RentData.getInstance().payType = 2;
                break;
            case RentPayDialog.ONLINE_PAY:
                tvPayType.setText(R.string.rent_pay_online);
                RentData.getInstance().payType = 1;
                break;
        }

        // The total is refreshed after payType is written, because getBaseFee recomputes the base
        // fee from RentData's current state.
        double sumMoney = getBaseFee() + adapter.getTotalMoney();
        tvTotalMoney.setText("¥" + CommonUtil.d2s(sumMoney, "0.00"));
    }

    private void initView() {
        // Zero selects the self-service label; any other value of backCarWay or takeCarWay selects
        // the door-service label.
        if (RentData.getInstance().backCarWay == 0) {
            huanType.setText("自还");
        } else {
            huanType.setText("上门取车");
        }
        if (RentData.getInstance().takeCarWay == 0) {
            quType.setText("自取");
        } else {
            quType.setText("送车上门");
        }

        // Only payType 2 shows the store-payment label; every other value shows online payment.
        if (RentData.getInstance().payType == 2) {
            tvPayType.setText(R.string.rent_men_dian_pay);
        } else {
            tvPayType.setText(R.string.rent_pay_online);
        }

        // Without a car, the name, the spec line and the photo keep their layout defaults.
        RentCar car = RentData.getInstance().car;
        if (car != null) {
            tvCarName.setText(car.brandName + car.name);
            tvCarType.setText(car.transmission + "|" + car.displacement + "|" + car.seat + "座");

            Glide.with(this)
                    .load(RentUtils.getRentFirstPhoto(car.photos))
                    .dontAnimate()
                    .into(imvCar);
        }

        // Both times are shown as month-day plus weekday and hour-minute, and the day count comes
        // from RentUtils.getRentPassDay on the same pair.
        long startTime = RentData.getInstance().bookTime;
        long endTime = RentData.getInstance().backTime;
        tvStartTime.setText(CommonUtil.dateFormat(startTime, "MM-dd"));
        tvStartTime2.setText(RentUtils.getWeekDay(startTime) + " " + CommonUtil.dateFormat(startTime, "HH:mm"));
        tvEndTime.setText(CommonUtil.dateFormat(endTime, "MM-dd"));
        tvEndTime2.setText(RentUtils.getWeekDay(endTime) + " " + CommonUtil.dateFormat(endTime, "HH:mm"));
        tvPass.setText(RentUtils.getRentPassDay(startTime, endTime) + getString(R.string.rent_day));

        // The pickup and return labels come from the store or from the site, depending on
        // isBookStore and isBackStore; a null entry leaves the label unchanged.
        if (RentData.getInstance().isBookStore()) {
            RentStore store = RentData.getInstance().getBookStore();
            if (store != null)
                tvStartAddress.setText(store.shopName);
        } else {
            Site site = RentData.getInstance().getBookSite();
            if (site != null)
                tvStartAddress.setText(site.name);
        }
        if (RentData.getInstance().isBackStore()) {
            RentStore store = RentData.getInstance().getBackStore();
            if (store != null)
                tvEndAddress.setText(store.shopName);
        } else {
            Site site = RentData.getInstance().getBackSite();
            if (site != null)
                tvEndAddress.setText(site.name);
        }
    }

    private void setShowFees() {
        List<RentFee> fees = new ArrayList<>();

        RentConfig rentConfig = RentData.getInstance().config;
        // passDay scales the driver and waiver amounts shown in the labels below.
        int passDay = RentData.getInstance().getPassDay();
        if (rentConfig != null) {
            // A negative cost in the config or the car leaves that row out, while zero still adds
            // it; each row gets a distinct code from 1 to 5.
            if (rentConfig.childSafetyCost >= 0) { //儿童安全座椅基础费
                fees.add(new RentFee("儿童安全座椅(¥" + CommonUtil.d2s(rentConfig.childSafetyCost, "0.00") + ")", rentConfig.childSafetyCost, 1));
            }
            if (rentConfig.matchDriver >= 0) { //配司机
                // The label shows the driver fee for the whole stay but the row keeps the daily
                // rate: 200 a day over 3 days shows ¥600.00 with amount 200.
                double d = rentConfig.matchDriver * passDay;
                fees.add(new RentFee("配司机(¥" + CommonUtil.d2s(d, "0.00") + ")", rentConfig.matchDriver, 2));
            }
        }
        RentCar car = RentData.getInstance().car;

        if (car != null) {
            if (car.gpsfree >= 0) { //gps费用
                fees.add(new RentFee("GPS费(¥" + CommonUtil.d2s(car.gpsfree, "0.00") + ")", car.gpsfree, 3));
            }
            // Added only when passDay is positive. The label shows the smaller of daily rate times
            // days and RentData's cap fee: 50 a day for 4 days against a cap of 150 shows ¥150.00,
            // and the row amount stays 50.
            if (car.deductible >= 0 && passDay > 0) { //不计免赔基础费
                double feeA = car.deductible * passDay;
                double feeB = RentData.getInstance().getCapFee();
                fees.add(new RentFee("不计免赔服务(¥" + CommonUtil.d2s(Math.min(feeA, feeB), "0.00") + ")", car.deductible, 4));
            }
            if (car.refuelingFee >= 0) { //你租我加油
                fees.add(new RentFee("你租车我加油(¥" + CommonUtil.d2s(car.refuelingFee, "0.00") + ")", car.refuelingFee, 5));
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSwitch.setLayoutManager(manager);

        adapter = new FeeSwitchAdapter(fees);
        adapter.setOnFeeChangeListener(this);
        rvSwitch.setAdapter(adapter);

        // The first total is the base fee alone; the adapter's total is added only in onFeeChange
        // and handlePayType.
        double sumMoney = getBaseFee();
        tvTotalMoney.setText("¥" + CommonUtil.d2s(sumMoney, "0.00"));
    }

    /**
     * Calls setBaseFee before reading baseFee, so each read is recomputed rather than reusing an
     * earlier value.
     */
    private double getBaseFee() {
        RentData.getInstance().setBaseFee();
        return RentData.getInstance().baseFee;
    }

    @Override
    public void onFeeChange() {
        double sumMoney = getBaseFee() + adapter.getTotalMoney();
        tvTotalMoney.setText("¥" + CommonUtil.d2s(sumMoney, "0.00"));
    }
}
