/*
 * Collects a freight order on one screen and passes it on as JSON. The order has a start point, an
 * end point, intermediate stops, a departure time, a remark, extra-service checkboxes and a
 * coupon, all packed into a FreRequest for FreightVerifyActivity. The screen starts either from
 * one start site plus the stored user phone and name, or from a saved list of points that is split
 * into start, stops and end. Each edit to a point comes back through onActivityResult and calls
 * getPrice, which clears mBudget and asks the presenter for a new estimate. The presenter answers
 * through estimateBegin, estimateFail and estimateSucceed, and toNext refuses to proceed until
 * both ends are set and a budget has arrived.
 */
package com.garvoza.client.freight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.activity.FeeDetailActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.view.TimePickerDialog;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.adapter.WayAdapter;
import com.garvoza.client.freight.contract.FreightContract;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.freight.model.FreightModelImpl;
import com.garvoza.client.freight.presenter.FreightPresenterImpl;
import com.garvoza.client.freight.view.FillMoneyDialog;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under an ARouter path, so other modules can open it by this string instead of by
 * class reference.
 */
@Route(path = "/freight/FreightActivity")
public class FreightActivity extends MVPActivity<FreightPresenterImpl, FreightModelImpl> implements WayAdapter
        .OnWayClickListener, CompoundButton.OnCheckedChangeListener, FreightContract.FreightView {
    private static final String TAG = "FreightActivity";
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_way)
    RecyclerView rvWay;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.start_place)
    TextView tvStart;
    @BindView(R2.id.start_phone)
    TextView startPhone;
    @BindView(R2.id.end_place)
    TextView tvEnd;
    @BindView(R2.id.end_phone)
    TextView endPhone;
    @BindView(R2.id.cb_move)
    CheckBox cbMove;
    @BindView(R2.id.cb_receipt)
    CheckBox cbReceipt;
    @BindView(R2.id.cb_money)
    CheckBox cbMoney;
    @BindView(R2.id.estimate_price)
    TextView tvEstimate;
    @BindView(R2.id.price_state)
    MultiStateView priceState;
    @BindView(R2.id.coupon_txt)
    TextView couponText;
    @BindView(R2.id.txt_out_time)
    TextView tvTime;

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so each must
     * stay distinct.
     */
    private static final int RQ_START_SITE = 0x01;
    private static final int RQ_END_SITE = 0x02;
    private static final int RQ_WAY_SITE = 0x03;
    private static final int RQ_REMARK = 0x04;
    private static final int RQ_WAYS = 0x05;
    private static final int RQ_CHOICE_COUPON = 0x06;
    private static final int RQ_EDIT_WAY = 0x07;
    /**
     * Position in wayAdapter's data of the stop being edited; onWayClick sets it and the
     * RQ_EDIT_WAY result uses it.
     */
    private int editIndex;

    /**
     * Last estimate from the presenter. It is null while a new estimate is pending and after a
     * failure, which blocks toNext, and it is what lookFee hands to FeeDetailActivity.
     */
    private Budget mBudget;
    private FreightType currentType;
    public static final String FREIGHT_REQUEST = "freight_request";
    private String markStr;
    private WayAdapter wayAdapter;
    /**
     * The two endpoints are kept outside the adapter; wayAdapter holds only the stops between
     * them.
     */
    private WayPoint startWay, endWay;

    /**
     * Coupon applied to the price; estimateSucceed only replaces it with a non-null coupon and
     * nothing here clears it.
     */
    private Coupon2 mCoupon;
    /**
     * Amount the coupon takes off the budget; estimateSucceed computes it and toNext sends it with
     * the request.
     */
    private double deduction;

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_freight;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.hy_order_info));
        // The price view reports taps together with its current status. 10004 is the status
        // estimateFail sets, so only a failed estimate is retried and taps in other states are
        // ignored.
        priceState.setOnClickStateListener(new MultiStateView.OnClickStateListener() {
            @Override
            public void onClickState(int status, View v) {
                // retry after an estimate error
                if (status == 10004) {
                    mPresenter.estimateThePrice(startWay, endWay, wayAdapter.getData());
                }
            }
        });
        // Stays invisible until getPrice first runs, so no price state shows before a route
        // exists.
        priceState.setVisibility(View.INVISIBLE);
        wayAdapter = new WayAdapter();
        wayAdapter.setOnWayClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWay.setLayoutManager(linearLayoutManager);
        rvWay.setAdapter(wayAdapter);
        // Without a truck type the order cannot be built, since toNext reads its id and name, so
        // the screen closes at once.
        currentType = getIntent().getParcelableExtra("hy_type");
        if (currentType == null) {
            finish();
            return;
        }
        mPresenter.setFreightType(currentType);
        Site startSite = getIntent().getParcelableExtra("start_site");
        // With no start_site extra, the intent must carry a JSON list of at least two points or
        // the screen closes. handleWays then fills startWay and endWay and requests a price.
        if (startSite == null) {
            ArrayList<WayPoint> waies = GsonUtil.parseToArrayList(getIntent().getStringExtra
                    (LinesActivity.FREIGHT_LINES), WayPoint.class);
            if (waies == null || waies.size() < 2) {
                finish();
                return;
            }
            handleWays(waies);
        } else {
            // With a start site, the start point takes the site coordinates plus the stored user
            // name and phone, and the stored phone is AES-decrypted first. The address joins the
            // site name and address with a space.
            String phone = App.getMyPreferences().getString("phone", null);
            String userName = App.getMyPreferences().getString("user_name", null);
            phone = AesUtil.aesDecrypt(phone, AesUtil.KEY);
            startWay = new WayPoint();
            startWay.phone = phone;
            startWay.contacts = userName;
            startWay.lat = startSite.latitude;
            startWay.lng = startSite.longitude;
            startWay.address = startSite.name + " " + startSite.address;
        }
        // Both paths leave startWay set, so these lines can read it; on the start-site path endWay
        // may still be null here.
        startPhone.setVisibility(View.VISIBLE);
        tvStart.setText(startWay.address);
        startPhone.setText(startWay.phone);
        // The time parts may be absent from the intent; the label is only set when showTime yields
        // non-empty text.
        dayStr = getIntent().getStringExtra("dayStr");
        hourStr = getIntent().getStringExtra("hourStr");
        minStr = getIntent().getStringExtra("minStr");
        String showTime = TimePickerDialog.showTime(dayStr, hourStr, minStr);
        if (!TextUtils.isEmpty(showTime)) tvTime.setText(showTime);

        // Only cbMoney gets this listener; the other two checkboxes are read once, in toNext.
        cbMoney.setOnCheckedChangeListener(this);
    }

    /**
     * Becomes true once a point list has been applied through handleWays, and is passed on as
     * FROM_LINES.
     */
    private boolean isFromLine;

    /**
     * Splits a full route into endpoints and stops, changing the given list. For [A, B, C, D],
     * startWay becomes A, endWay becomes D and the adapter receives [B, C]; with exactly two
     * points the adapter gets an empty list. A list shorter than two changes nothing.
     */
    private void handleWays(ArrayList<WayPoint> waies) {
        if (waies == null || waies.size() < 2) {
            return;
        }
        isFromLine = true;
        startWay = waies.remove(0);
        endWay = waies.remove(waies.size() - 1);
        wayAdapter.setWays(waies);
        startPhone.setVisibility(View.VISIBLE);
        tvStart.setText(startWay.address);
        startPhone.setText(startWay.phone);
        endPhone.setVisibility(View.VISIBLE);
        tvEnd.setText(endWay.address);
        endPhone.setText(endWay.phone);
        getPrice();
    }

    /**
     * Opens the coupon picker only when the presenter holds at least one coupon. The current index
     * is passed along, and the chosen index comes back under RQ_CHOICE_COUPON.
     */
    @OnClick(R2.id.coupon_txt)
    void choiceCoupon() {
        List<Coupon2> all = mPresenter.getAllCoupon();
        if (all == null || all.isEmpty()) return;
        Intent intent = new Intent(this, ValidCouponActivity.class);
        intent.putExtra("coupon_index", couponIndex);
        intent.putExtra("coupon_list", GsonUtil.toJson(all));
        startActivityForResult(intent, RQ_CHOICE_COUPON);
    }

    /**
     * Index of the coupon last accepted from the picker; it changes only when the presenter finds
     * a coupon at the returned index.
     */
    private int couponIndex;

    /**
     * Departure time parts, seeded from the intent and replaced when the time picker is confirmed;
     * they are copied into the request as they are.
     */
    private String dayStr;
    private String hourStr;
    private String minStr;

    @OnClick(R2.id.view_time)
    void choiceTime() {
        final TimePickerDialog.Builder build = new TimePickerDialog.Builder(this);
        build.setTitle(getString(R.string.base_choice_time));
        build.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The picker's values are read only on confirm, so cancelling keeps the previous time.
        build.setPositiveButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayStr = build.getDayStr();
                hourStr = build.getHourStr();
                minStr = build.getMinStr();
                tvTime.setText(TimePickerDialog.showTime(dayStr, hourStr, minStr));
                dialog.dismiss();
            }
        });
        build.create().show();
    }

    /**
     * Picks a saved route; its result arrives as RQ_WAYS and replaces the start, the end and every
     * stop.
     */
    @OnClick(R2.id.toolbar_tv_right)
    void toLine() {
        Intent intent = new Intent(this, LinesActivity.class);
        startActivityForResult(intent, RQ_WAYS);
    }

    /**
     * The current point is passed so the form opens pre-filled, and the edited point returns under
     * the same WAY_DATA key.
     */
    @OnClick(R2.id.rl_start)
    void toStart() {
        Intent intent = new Intent(this, FillMsgActivity.class);
        intent.putExtra(FillMsgActivity.IS_NEED_CONTACT, true);
        intent.putExtra(FillMsgActivity.WAY_DATA, startWay);
        startActivityForResult(intent, RQ_START_SITE);
    }

    @OnClick(R2.id.rl_end)
    void toEnd() {
        Intent intent = new Intent(this, FillMsgActivity.class);
        intent.putExtra(FillMsgActivity.IS_NEED_CONTACT, true);
        intent.putExtra(FillMsgActivity.WAY_DATA, endWay);
        startActivityForResult(intent, RQ_END_SITE);
    }

    /**
     * Stops are added only while the adapter reports fewer than 10 items; at 10 a toast is shown
     * instead. Stops are entered without contact details, unlike the endpoints.
     */
    @OnClick(R2.id.add_jing_txt)
    void addOneWay() {
        if (wayAdapter.getItemCount() < 10) {
            Intent intent = new Intent(this, FillMsgActivity.class);
            intent.putExtra(FillMsgActivity.IS_NEED_CONTACT, false);
            startActivityForResult(intent, RQ_WAY_SITE);
        } else {
            MToast.showToast(this, R.string.hy_way_limit);
        }
    }

    @OnClick(R2.id.mark_layout)
    void toMark() {
        Intent intent = new Intent(this, FillRemarkActivity.class);
        intent.putExtra(FillRemarkActivity.FREIGHT_REMARK, markStr);
        startActivityForResult(intent, RQ_REMARK);
    }

    /**
     * mBudget may still be null here if no estimate has arrived, and it is passed as it is.
     */
    @OnClick(R2.id.price_container)
    void lookFee() {
        Intent intent = new Intent(this, FeeDetailActivity.class);
        intent.putExtra("budget", mBudget);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are logged and dropped, so all state stays unchanged.
        if (resultCode != RESULT_OK) {
            LogUtil.e(TAG, "request fail");
            return;
        }

        if (data == null) {
            LogUtil.e(TAG, "request fail, intent data is null");
            return;
        }
        switch (requestCode) {
            // Each endpoint change updates its label and phone and then re-estimates, because the
            // route changed.
            case RQ_START_SITE:
                startWay = data.getParcelableExtra(FillMsgActivity.WAY_DATA);
                tvStart.setText(startWay.address);
                startPhone.setVisibility(View.VISIBLE);
                startPhone.setText(startWay.phone);
                getPrice();
                break;
            case RQ_END_SITE:
                endWay = data.getParcelableExtra(FillMsgActivity.WAY_DATA);
                tvEnd.setText(endWay.address);
                endPhone.setVisibility(View.VISIBLE);
                endPhone.setText(endWay.phone);
                getPrice();
                break;
            case RQ_WAY_SITE:
                WayPoint way = data.getParcelableExtra(FillMsgActivity.WAY_DATA);
                wayAdapter.addWay(way);
                // Scrolls to the bottom so the newly added stop is visible.
                scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                getPrice();
                break;
            case RQ_EDIT_WAY:
                // Replaces the stop in place at the editIndex that onWayClick recorded, then
                // refreshes the whole list.
                wayAdapter.getData().set(editIndex, data.getParcelableExtra(FillMsgActivity.WAY_DATA));
                wayAdapter.notifyDataSetChanged();
                getPrice();
                break;
            // The remark does not enter the estimate, so no new price is requested.
            case RQ_REMARK:
                markStr = data.getStringExtra(FillRemarkActivity.FREIGHT_REMARK);
                break;
            case RQ_WAYS:
                String list = data.getStringExtra(LinesActivity.FREIGHT_LINES);
                ArrayList<WayPoint> ways = GsonUtil.parseToArrayList(list, WayPoint.class);
                handleWays(ways);
                break;
            // The returned index is resolved through the presenter, and if no coupon is found the
            // previous choice stays. When a budget is already known, the price is recomputed
            // locally through estimateSucceed without a new request.
            case RQ_CHOICE_COUPON:
                int couponIndex = data.getIntExtra("coupon_index", 0);
                Coupon2 coupon = mPresenter.getCoupon(couponIndex);
                if (coupon == null) return;
                this.couponIndex = couponIndex;
                mPresenter.setCoupon(coupon);
                if (mBudget != null) estimateSucceed(mBudget, coupon);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWayClick(WayPoint way) {
        Intent intent = new Intent(this, FillMsgActivity.class);
        intent.putExtra(FillMsgActivity.IS_NEED_CONTACT, false);
        intent.putExtra(FillMsgActivity.WAY_DATA, way);
        // indexOf finds the first element equal to way, and that is the slot the RQ_EDIT_WAY
        // result overwrites.
        editIndex = wayAdapter.getData().indexOf(way);
        startActivityForResult(intent, RQ_EDIT_WAY);
    }

    /**
     * Removing a stop changes the route, so the price is estimated again.
     */
    @Override
    public void onRemoveWay() {
        getPrice();
    }

    /**
     * mBudget is cleared before the request, so toNext and a coupon change cannot use a stale
     * price while the new estimate is pending.
     */
    private void getPrice() {
        if (priceState.getVisibility() != View.VISIBLE) {
            priceState.setVisibility(View.VISIBLE);
        }
        mBudget = null;
        mPresenter.estimateThePrice(startWay, endWay, wayAdapter.getData());
    }

    /**
     * Amount entered in the money dialog, sent as returnMount.
     */
    private double returnMoney;

    @OnClick(R2.id.btn_next)
    void toNext() {
        if (!(startWay != null && endWay != null)) {
            MToast.showToast(this, R.string.hy_end_hint);
            return;
        }
        if (mBudget == null) {
            MToast.showToast(this, R.string.hy_price_error);
            return;
        }
        // Rebuilds the full route in order. With stops [B, C], start A and end D the request
        // carries [A, B, C, D], the same shape handleWays splits. Building a new list leaves the
        // adapter's data untouched.
        ArrayList<WayPoint> ways = new ArrayList<>();
        ways.addAll(wayAdapter.getData());
        ways.add(0, startWay);
        ways.add(endWay);
        FreRequest request = new FreRequest();
        request.truckTypeId = currentType.id;
        request.truckTypeName = currentType.typeName;
        // startTime is -1 here; the chosen time travels as the three string parts.
        request.startTime = -1;
        request.dayStr = dayStr;
        request.hourStr = hourStr;
        request.minStr = minStr;
        request.ways = ways;
        request.memo = markStr;
        // 附加要求
        request.isNeedMove = cbMove.isChecked();
        request.isNeedReceipt = cbReceipt.isChecked();
        request.isNeedReturnMoney = cbMoney.isChecked();
        request.returnMount = returnMoney;
        request.budget = mBudget;
        // 0 is sent when no coupon has been applied.
        request.couponId = mCoupon == null ? 0 : mCoupon.couponId;
        request.deduction = deduction;
        String json = GsonUtil.toJson(request);
        Intent intent = new Intent(this, FreightVerifyActivity.class);
        intent.putExtra(FREIGHT_REQUEST, json);
        intent.putExtra(FROM_LINES, isFromLine);
        startActivity(intent);
    }

    public static final String FROM_LINES = "from_lines";

    /**
     * Checking cbMoney opens a dialog for the amount. Entering 0 unchecks the box again, while any
     * other value is stored in returnMoney; unchecking opens nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_money) {
            if (isChecked) {
                FillMoneyDialog dialog = new FillMoneyDialog(this);
                dialog.setOnMoneyClickListener(new FillMoneyDialog.OnMoneyClickListener() {
                    @Override
                    public void onMoneyClick(double money) {
                        if (money == 0) {
                            cbMoney.setChecked(false);
                        } else {
                            returnMoney = money;
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void estimateBegin() {
        priceState.setStatus(10002);
    }

    @Override
    public void estimateFail() {
        priceState.setStatus(10004);
    }

    /**
     * A null coupon keeps the coupon already held, so later estimates keep applying it. The shown
     * price is what EMUtil.getRealMoney returns for the budget money and mCoupon. deduction is the
     * difference passed through CommonUtil.df; for example, money 100 and a final price 85 give 15
     * before that call.
     */
    @Override
    public void estimateSucceed(Budget data, Coupon2 coupon) {
        if (coupon != null) mCoupon = coupon;
        priceState.setStatus(10001);
        double final_price = EMUtil.getRealMoney(data.money, mCoupon);
        tvEstimate.setText(CommonUtil.d2s(final_price, "0.00"));// 预估费用
        this.mBudget = data;
        if (mCoupon == null) {
            couponText.setText(R.string.have_no_coupons);
        } else {
            deduction = CommonUtil.df(data.money - final_price, 1);
            couponText.setText(getString(R.string.coupon_deduction) + deduction + getString(R.string.yuan));
        }
    }
}
