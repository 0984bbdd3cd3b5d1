/*
 * Shows the fee breakdown of a car rental before it is ordered, and submits the order when the
 * user confirms. It takes the fee list from the intent, stores it in the shared RentData singleton
 * and has RentData recompute its totals. The screen is then filled from RentData's config, car and
 * fee values. On confirmation, a RentParameter is built from RentData and from the stored user
 * preferences and sent through FeeDetailModel. On success the screen opens the order list and
 * finishes.
 */
package com.garvoza.client.rentcar.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.R2;
import com.garvoza.client.rentcar.adapter.FeeDetailsAdapter;
import com.garvoza.client.rentcar.adapter.RentDetailsAdapter;
import com.garvoza.client.rentcar.entry.RentCar;
import com.garvoza.client.rentcar.entry.RentConfig;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentParameter;
import com.garvoza.client.rentcar.entry.RentStore;
import com.garvoza.client.rentcar.model.FeeDetailModel;

import java.util.ArrayList;

/**
 * 费用明细
 */
public class FeeDetailsActivity extends GeneralActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.rent_vp)
    ViewPager rentVp;//每日明细列表

    @BindView(R2.id.rv_fee1)
    RecyclerView rvFee1;//费用明细1

    @BindView(R2.id.tv_basicPremium)
    TextView tvBasicPremium;//基础保费
    @BindView(R2.id.tv_basicPremium2)
    TextView tvBasicPremium2;

    @BindView(R2.id.tv_counterFee)
    TextView tvCounterFee;//手续费
    @BindView(R2.id.tv_counterFee2)
    TextView tvCounterFee2;

    @BindView(R2.id.tv_illegalDeposit)
    TextView tvIllegalDeposit;//违约押金

    @BindView(R2.id.tv_pregrant)
    TextView tvPregrant;//授信额度

    @BindView(R2.id.tv_rent_money)
    TextView tvRentMoney;//租车费用

    @BindView(R2.id.tv_take_car)
    TextView tvTakeCar;//取车费用

    @BindView(R2.id.tv_back_fee)
    TextView tvBackFee;//还车费用

    @BindView(R2.id.tv_site_shop)
    TextView tvSiteShop;//异地还车费用

    @BindView(R2.id.tv_total)
    TextView tvTotal;

    @BindView(R2.id.pre_money)
    TextView tvPreMoney;

    /**
     * Panel that showDay shows and hides when the rent fee text is tapped.
     */
    @BindView(R2.id.rent_calendar)
    View calendarView;

    @Override
    protected void initOnCreate(Bundle arg0) {
        // setFees must run before any other code reads RentData totals, because it is the step
        // that loads the fees and recomputes them.
        setToolbar(toolbar, getString(R.string.rent_fee_details2));


        setFees();

        setDayMoney();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_fee_details;
    }

    @OnClick(R2.id.zu_ensure)
    void ensure() {
        commitOrder();
    }

    //日租金
    private void setDayMoney() {
        rentVp.setAdapter(new RentDetailsAdapter(3600));
    }

    //显示租车明细
    @OnClick(R2.id.tv_rent_money)
    void showDay() {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so one tap always
        // shows the panel and the next tap sets it to GONE.
        if (calendarView.getVisibility() != View.VISIBLE) {
            calendarView.setVisibility(View.VISIBLE);
        } else {
            calendarView.setVisibility(View.GONE);
        }
    }

    //设置费用
    private void setFees() {
        // The list is null when the intent has no "fees" extra; it is still handed to RentData as
        // it is.
        ArrayList fees = getIntent().getParcelableArrayListExtra("fees");

        RentData.getInstance().setFees(fees);
        // setAllFee runs after setFees, so getRentFee, totalFee and the other fee fields read
        // below reflect the list just passed in.
        RentData.getInstance().setAllFee();

        RentConfig config = RentData.getInstance().config;
        int passDay = RentData.getInstance().getPassDay();
        // Every amount is formatted with the pattern "0.00", so two decimals are always shown.
        tvRentMoney.setText("¥" + CommonUtil.d2s(RentData.getInstance().getRentFee(), "0.00"));
        if (config != null) {
            // The base premium is shown both per day and multiplied by passDay. Example: a
            // basicPremium of 50 and a passDay of 3 give "¥50.00 x 3" and "¥150.00".
            tvBasicPremium.setText("¥" + CommonUtil.d2s(config.basicPremium, "0.00") + " x " + passDay);
            tvBasicPremium2.setText("¥" + CommonUtil.d2s((config.basicPremium * passDay), "0.00"));
            tvCounterFee.setText("¥" + CommonUtil.d2s(config.counterFee, "0.00"));
            tvCounterFee2.setText("¥" + CommonUtil.d2s(config.counterFee, "0.00"));
        }

        RentCar car = RentData.getInstance().car;
        // Without a car in RentData, the deposit and credit texts keep whatever the layout holds.
        if (car != null) {
            tvIllegalDeposit.setText("违约押金(可退) ¥" + CommonUtil.d2s(car.illegalDeposit, "0.00"));
            tvPregrant.setText("授信额度(可退) ¥" + CommonUtil.d2s(car.pregrant, "0.00"));
        }

        tvTakeCar.setText("¥" + CommonUtil.d2s(RentData.getInstance().takeCarFee, "0.00"));
        tvBackFee.setText("¥" + CommonUtil.d2s(RentData.getInstance().backCarFee, "0.00"));
        tvSiteShop.setText("¥" + CommonUtil.d2s(RentData.getInstance().remoteBackFee, "0.00"));

        // When the fee list is null or empty, the RecyclerView gets no layout manager or adapter
        // and shows nothing.
        if (fees != null && !fees.isEmpty()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFee1.setLayoutManager(layoutManager);
            rvFee1.setAdapter(new FeeDetailsAdapter(fees));
        }

        double totalFee = RentData.getInstance().totalFee;
        // With payType 2 only a percentage of the total is shown as the prepayment. Example: a
        // proportion of 30 and a totalFee of 1000 give 30 × 1000 × 0.01 = ¥300.00. Otherwise the
        // prepayment equals the full total.
        if (RentData.getInstance().payType == 2 && car != null) {
            tvPreMoney.setText("¥" + CommonUtil.d2s((car.proportion * totalFee * 0.01), "0.00"));
        } else {
            tvPreMoney.setText("¥" + CommonUtil.d2s(totalFee, "0.00"));
        }
        tvTotal.setText("¥" + CommonUtil.d2s(totalFee, "0.00"));


    }

    //提交订单
    private void commitOrder() {
        RentCar car = RentData.getInstance().car;

        RentParameter rp = new RentParameter();
        rp.takeCarWay = RentData.getInstance().takeCarWay;
        rp.backCarWay = RentData.getInstance().backCarWay;
        // Divides the millisecond value by 1000, so the request carries seconds; bookTime below is
        // converted the same way.
        rp.rentTime = (RentData.getInstance().backTime / 1000L);

        RentStore store;
        // The shop is the booked store when one was chosen, otherwise the car's own shop.
        if (RentData.getInstance().isBookStore()) {
            store = RentData.getInstance().getBookStore();
            rp.shopId = store.id;
            rp.shopName = store.shopName;
        } else {
            rp.shopId = car.shopId;
            rp.shopName = car.shopName;
        }


        //乘客姓名、手机
        SharedPreferences spf = App.getMyPreferences();
        // Missing preferences fall back to 0 for the ids and to null for the strings.
        long mId = spf.getLong("memberID", 0);
        String name = spf.getString("user_name", null);
        String phone = spf.getString("phone", null);
        // The stored phone number is AES-encrypted and is decrypted with AesUtil.KEY. The same
        // plain number fills both passengerPhone and passengerPhoneUse.
        phone = AesUtil.aesDecrypt(phone, AesUtil.KEY);
        long companyId =   spf.getLong("companyId",0);
        String companyName = spf.getString("companyName", null);


        rp.category = car.name;
        rp.bookTime = RentData.getInstance().bookTime / 1000L;
        rp.passengerId = mId;
        rp.passengerName = name;
        rp.passengerPhone = phone;
        rp.passengerPhoneUse = phone;
        rp.companyId = companyId;
        rp.companyName = companyName;

        // Maps RentData payType 2 to request payType 0 and any other value to 1; for example, a
        // RentData payType of 1 is sent as 1.
        if (RentData.getInstance().payType == 2) {
            rp.payType = 0;
        } else {
            rp.payType = 1;
        }

        // Fees are copied from RentData as they are, except rentFee, which is taken from
        // getRentFee like the value shown on screen.
        rp.gasFee = RentData.getInstance().gasFee;
        rp.gpsFee = RentData.getInstance().gpsFee;
        rp.noDeductible = RentData.getInstance().noDeductible;
        rp.driverFee = RentData.getInstance().driverFee;
        rp.safetySeatFee = RentData.getInstance().safetySeatFee;
        rp.rentFee = RentData.getInstance().getRentFee();
        rp.insurance = RentData.getInstance().insurance;
        rp.peccancyFee = RentData.getInstance().peccancyFee;
        rp.remoteBackFee = RentData.getInstance().remoteBackFee;
        rp.takeCarFee = RentData.getInstance().takeCarFee;
        rp.backCarFee = RentData.getInstance().backCarFee;
        rp.takeCarDis = RentData.getInstance().takeCarDis;
        rp.backCarDis = RentData.getInstance().backCarDis;
        rp.counterFee = RentData.getInstance().counterFee;
        rp.totalFee = RentData.getInstance().totalFee;
        rp.memo = " ";

        // The start point comes from the booked store or the booked site; if the chosen one is
        // null, the start fields keep their defaults.
        if (RentData.getInstance().isBookStore()) {
            store = RentData.getInstance().getBookStore();
            if (store != null) {
                rp.startLng = store.lng;
                rp.startLat = store.lat;
                rp.startAddress = store.address;
            }
        } else {
            Site site = RentData.getInstance().getBookSite();
            if (site != null) {
                rp.startLng = site.longitude;
                rp.startLat = site.latitude;
                rp.startAddress = site.address;
            }
        }

        // The end point is chosen the same way from the return store or the return site.
        if (RentData.getInstance().isBackStore()) {
            store = RentData.getInstance().getBackStore();
            if (store != null) {
                rp.endLng = store.lng;
                rp.endLat = store.lat;
                rp.endAddress = store.address;
            }
        } else {
            Site site = RentData.getInstance().getBackSite();
            if (site != null) {
                rp.endLng = site.longitude;
                rp.endLat = site.latitude;
                rp.endAddress = site.address;
            }
        }
        rp.vehicle = car.id;

        // The order is submitted asynchronously. On failure the error is printed and shown as a
        // toast, and the user stays on this screen.
        new FeeDetailModel().createRentOrder(rp).subscribe(new EObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                MToast.showToast(FeeDetailsActivity.this, ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object object) {
                // On success the order list route is opened with a service flag extra, and this
                // screen is closed so that back does not return to a submitted order.
                MToast.showToast(FeeDetailsActivity.this, R.string.rent_create_succeed);

                //跳转到 ：全部订单页面
                ARouter.getInstance().build("/base/OrderActivity")
                        .withString("this_is_service_flag", "service_zuche")
                        .navigation();
                finish();
            }
        });
    }

}
