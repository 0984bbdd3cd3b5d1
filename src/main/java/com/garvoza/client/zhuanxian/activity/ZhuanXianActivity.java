/*
 * Runs the intercity line ordering screen. The user picks a line from the list in the launching
 * intent, then one of three service tabs (pinche, baoche, jihuo), start and end sites, a count, a
 * time, contacts, a memo and a coupon, and then submits an order. Picker screens are started with
 * request codes, and their results arrive in onActivityResult, which stores the chosen values and,
 * for sites, asks the presenter for a price estimate. The presenter answers through the view
 * callbacks, mainly showCashCoupon and setLoadState, which set the shown total and whether the
 * submit button is enabled. The handlers share currentType, mCl, startSite, endSite, mBudget,
 * mCoupon2 and chooseNum, so a change of line or tab resets the parts that depend on them.
 */
package com.garvoza.client.zhuanxian.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.FeeDetailActivity;
import com.garvoza.client.base.activity.MemoActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.view.TimePickerDialog;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.contract.ZhuanXianContract;
import com.garvoza.client.zhuanxian.entry.CityLine;
import com.garvoza.client.zhuanxian.entry.ZxOrderRequest;
import com.garvoza.client.zhuanxian.model.ZXModelImpl;
import com.garvoza.client.zhuanxian.presenter.ZXPresenterImpl;
import com.garvoza.client.zhuanxian.view.LinePickerDialog;
import com.garvoza.client.zhuanxian.view.NumberDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线界面
 */
@Route(path = "/zhuanxian/ZhuanXianActivity")
public class ZhuanXianActivity extends MVPActivity<ZXPresenterImpl, ZXModelImpl> implements TabLayout.OnTabSelectedListener, ZhuanXianContract.ZXView, MultiStateView.OnClickStateListener {

    /**
     * Tabs for the three service types; the tag of the selected tab becomes currentType.
     */
    @BindView(R2.id.tabs_type)
    TabLayout mTabLayout;
    @BindView(R2.id.num_imv)
    ImageView imvNum;
    @BindView(R2.id.use_number_type)
    TextView tvNumType;
    /**
     * Count row, shown for pinche and baoche and hidden for jihuo by setTypeView.
     */
    @BindView(R2.id.ll_car_number)
    View viewCarNumber;
    /**
     * Receiver contact row, visible only in the jihuo tab; clicking it opens the contacts picker
     * for the receiver.
     */
    @BindView(R2.id.rl_ji)
    View viewJi;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.start_city)
    TextView tvStartCity;
    @BindView(R2.id.start_addr)
    TextView tvStartAddr;
    @BindView(R2.id.end_city)
    TextView tvEndCity;
    @BindView(R2.id.end_addr)
    TextView tvEndAddr;
    @BindView(R2.id.iv_change)
    View viewChange;
    @BindView(R2.id.start_place)
    TextView tvStartPlace;
    @BindView(R2.id.end_place)
    TextView tvEndPlace;
    @BindView(R2.id.total_number)
    TextView tvTotalNumber;
    @BindView(R2.id.total_money)
    TextView totalMoney;
    /**
     * Price area whose status comes from setLoadState; its click callback reaches onClickState.
     */
    @BindView(R2.id.price_state)
    MultiStateView priceState;
    @BindView(R2.id.ensure)
    Button btnEnsure;
    @BindView(R2.id.user_phone)
    TextView tvUserPhone;
    @BindView(R2.id.user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_remark)
    TextView tvRemark;
    @BindView(R2.id.user_to_phone)
    TextView tvToPhone;
    @BindView(R2.id.user_to_name)
    TextView tvToName;
    @BindView(R2.id.time_tv)
    TextView tvTime;
    @BindView(R2.id.coupon_money)
    TextView tvCoupon;

    /**
     * Current service type, one of the tab tags pinche, baoche or jihuo; it selects the area id,
     * the place hints, the count limit, the fallback price and the order type.
     */
    private String currentType = "baoche";

    private static final String TAG = "ZhuanXianActivity";


    /**
     * Number of people or cars; reset to 1 on each tab change and multiplied into the shown total
     * and the budget sent with the order.
     */
    private int chooseNum = 1;

    /**
     * Total before the coupon from the last showCashCoupon call (unit money times chooseNum), sent
     * as budgetPay.
     */
    private double budgetMoney;//预估价
    /**
     * Estimate holding a unit price in money; null until an estimate arrives or after the line
     * changes, and then the line's per-type money is used instead.
     */
    private Budget mBudget;
    private Coupon2 mCoupon2;
    /**
     * Selected line; set from the intent at start and replaced only by resetLine.
     */
    private CityLine mCl;
    /**
     * Chosen stops; null until picked, and cleared whenever the line changes.
     */
    private Site startSite;
    private Site endSite;
    /**
     * Area id for the current type on the current line, set by setTypeView and passed to every
     * price estimate.
     */
    private long mAreaId;

    /**
     * Index of the chosen coupon in the presenter's list, passed back to the coupon picker the
     * next time it opens.
     */
    private int couponIndex;
    /**
     * Request codes that route each picker's result in onActivityResult; they must stay distinct.
     */
    private static final int RQ_END_SITE = 1;
    private static final int RQ_START_SITE = 2;
    private static final int RQ_READ_CONTACTS = 3;
    private static final int RQ_READ_JI_HUO = 4;
    private static final int RQ_MEMO = 5;
    private static final int RQ_CHOICE_COUPON = 6;

    /**
     * 可选优惠券
     */
    @OnClick(R2.id.coupon_money)
    void choiceCoupon() {
        // The picker opens only when the presenter holds at least one usable coupon; the list is
        // sent as JSON together with the current index.
        List<Coupon2> coupons = mPresenter.getAllCoupon();//可用优惠券集合
        if (coupons != null && !coupons.isEmpty()) {
            Intent intent = new Intent(this, ValidCouponActivity.class);
            intent.putExtra("coupon_index", couponIndex);
            intent.putExtra("coupon_list", GsonUtil.toJson(coupons));
            startActivityForResult(intent, RQ_CHOICE_COUPON);
        }
    }

    /**
     * 打开通讯录
     */
    @OnClick(R2.id.imv_phone)
    void toContacts() {
        // A picked contact replaces the rider name and phone.
        Intent intent = new Intent(this, ContactsActivity.class);
        startActivityForResult(intent, RQ_READ_CONTACTS);
    }

    /**
     * 寄货联系人
     */
    @OnClick(R2.id.rl_ji)
    void jiHuo() {
        // Same contacts screen as the rider picker, but the separate request code sends the result
        // to the receiver fields instead.
        Intent intent = new Intent(this, ContactsActivity.class);
        startActivityForResult(intent, RQ_READ_JI_HUO);
    }

    /**
     * 起止站
     */
    @OnClick(R2.id.start_place)
    void chooseStart() {
        // The site picker gets the city text shown for this end under location_city_name; its
        // result returns under RQ_START_SITE.
        Intent intent = new Intent(this, ChoiceSiteActivity.class);
        intent.putExtra("location_city_name", tvStartCity.getText().toString());
        startActivityForResult(intent, RQ_START_SITE);
    }

    @OnClick(R2.id.end_place)
    void chooseEnd() {
        Intent intent = new Intent(this, ChoiceSiteActivity.class);
        intent.putExtra("location_city_name", tvEndCity.getText().toString());
        startActivityForResult(intent, RQ_END_SITE);
    }

    @OnClick(R2.id.start_city)
    void chooseStartCity() {
        // The listener ignores a choice equal to the city and address already shown; otherwise it
        // asks the presenter for a default line from the chosen start and applies it.
        LinePickerDialog linePickerDialog = new LinePickerDialog(this, cityLines);
        boolean isEnd = false;
        linePickerDialog
                .init(tvStartCity.getText().toString(), tvStartAddr.getText().toString(), isEnd)
                .setOnCheckListener(new LinePickerDialog.OnChoiceCityListener() {
                    @Override
                    public void OnChoiceCity(String city, String addr) {
                        String startCity = tvStartCity.getText().toString();
                        String startAddr = tvStartAddr.getText().toString();
                        if (TextUtils.equals(city, startCity) && TextUtils.equals(addr, startAddr)) {
                            return;
                        }
                        // A null result leaves the screen as it is, because resetLine ignores
                        // null.
                        CityLine cityLine = mPresenter.findDefaultLine(cityLines, city, addr);
                        resetLine(cityLine);
                    }
                })
                .show();
    }

    @OnClick(R2.id.end_city)
    void chooseEndCity() {
        // Picks a new end city and address; the line is looked up from the current start texts
        // plus the chosen end.
        LinePickerDialog linePickerDialog = new LinePickerDialog(this, cityLines);
        boolean isEnd = true;
        linePickerDialog
                .init(tvStartCity.getText().toString(), tvStartAddr.getText().toString(), isEnd)
                .setOnCheckListener(new LinePickerDialog.OnChoiceCityListener() {
                    @Override
                    public void OnChoiceCity(String city, String addr) {
                        String endCity = tvEndCity.getText().toString();
                        String endAddr = tvEndAddr.getText().toString();
                        if (TextUtils.equals(city, endCity) && TextUtils.equals(addr, endAddr)) {
                            return;
                        }
                        String startCity = tvStartCity.getText().toString();
                        String startAddr = tvStartAddr.getText().toString();
                        // A null result is dropped by resetLine, and the old line stays shown.
                        CityLine cityLine = mPresenter.findLine
                                (cityLines, startCity, startAddr, city, addr);
                        resetLine(cityLine);
                    }
                })
                .show();
    }

    /**
     * 线路已经改变, 修复界面显示
     */
    private void resetLine(CityLine newCl) {
        // A null line leaves the current line and all fields untouched.
        if (newCl != null) {
            mCl = newCl;

            tvStartCity.setText(mCl.startCity);
            tvStartAddr.setText(mCl.startAddress);

            tvEndCity.setText(mCl.endCity);
            tvEndAddr.setText(mCl.endAddress);

            // Sites and estimate belong to the old line, so they are cleared. setTypeView then
            // restores the empty place hints and the new line's area id, and showCashCoupon with a
            // null budget falls back to the line's own price for the current type. The chosen
            // coupon is kept.
            startSite = null;
            endSite = null;
            mBudget = null;
            setTypeView();
            showCashCoupon(mBudget, mCoupon2);
        }
    }

    /**
     * 交换起终点
     */
    @OnClick(R2.id.iv_change)
    void startEndChange() {
        changeStartEnd();
    }

    /**
     * 打开备注
     */
    @OnClick(R2.id.rl_remark)
    void toMemo() {
        Intent intent = new Intent(this, MemoActivity.class);
        // The current memo goes out under memo_text, and the result is read back under the same
        // key.
        intent.putExtra("memo_text", tvRemark.getText().toString());
        startActivityForResult(intent, RQ_MEMO);
    }

    /**
     * 单量弹窗
     */
    @OnClick(R2.id.ll_car_number)
    void chooseNum() {
        int count;
        String unit;
        // The count limit depends on type: baoCheLimit cars for baoche, otherwise limitAmounts
        // people. With the default preference the baoche dialog is built with count 2.
        boolean baocheflag = TextUtils.equals(currentType, "baoche");
        if (baocheflag) {
            count = baoCheLimit;
            unit = getString(R.string.zx_liang);
        } else {
            count = limitAmounts;
            unit = getString(R.string.zx_ren);
        }
        NumberDialog numberDialog = new NumberDialog(this, count, unit);
        numberDialog.setOnNumClickListener(new NumberDialog.OnNumClickListener() {
            @Override
            public void onNumClick(int num) {
                // The total is recomputed with the stored budget and coupon, since showCashCoupon
                // multiplies by chooseNum.
                chooseNum = num;
                tvTotalNumber.setText(String.valueOf(chooseNum));
                showCashCoupon(mBudget, mCoupon2);
            }
        });
        numberDialog.show();
    }

    /**
     * 显示费用明细
     */
    @OnClick(R2.id.img_wen)
    void toFeeDetail() {
        // Without an estimate there is no fee detail, so a toast is shown instead.
        if (mBudget == null) {
            MToast.showToast(this, R.string.zx_no_site);
            return;
        }
        // A copy is filled so that scaling the money below does not change mBudget.money, which
        // must stay a unit price because showCashCoupon multiplies it again.
        Budget budget = new Budget();
        budget.startPrice = mBudget.startPrice;
        budget.travelTime = mBudget.travelTime;
        budget.money = mBudget.money;
        budget.success = mBudget.success;
        budget.mileagePrice = mBudget.mileagePrice;
        budget.travelTimePrice = mBudget.travelTimePrice;
        budget.pay_detail = mBudget.pay_detail;
        budget.mileage = mBudget.mileage;
        String budgetTitle = null;
        String budgetNum = null;
        boolean pincheflag = TextUtils.equals(currentType, "pinche");
        // For pinche and baoche the money is scaled by the count, e.g. unit 30 with 3 people gives
        // 90; for jihuo the money stays the unit price and the title and count extras stay null.
        if (pincheflag) {//拼车
            budget.money *= chooseNum;
            budgetTitle = getString(R.string.zx_person_num);
            budgetNum = chooseNum + getString(R.string.zx_ren);
        } else if (TextUtils.equals(currentType, "baoche")) {
            budget.money *= chooseNum;
            budgetTitle = getString(R.string.zx_car);
            budgetNum = chooseNum + getString(R.string.zx_liang);
        }

        Intent intent = new Intent(this, FeeDetailActivity.class);
        intent.putExtra("budget", budget);
        intent.putExtra("budget_title", budgetTitle);
        intent.putExtra("budget_num", budgetNum);
        startActivity(intent);
    }

    /**
     * 确定下单
     */
    @OnClick(R2.id.ensure)
    void createOrder() {
        SharedPreferences preferences = App.getMyPreferences();
        // The blacklist flag from preferences blocks ordering before any other check runs.
        boolean inBlackList = preferences.getBoolean("memberInBlackList", false);
        if (inBlackList) {//在黑名单
            MToast.showToast(this, R.string.back_list);
            return;
        }
        // Both sites must be picked, because the request takes their names and coordinates.
        if (startSite == null) {
            MToast.showToast(this, R.string.zx_input_start);
            return;
        }
        if (endSite == null) {
            MToast.showToast(this, R.string.zx_input_end);
            return;
        }
        // Order type defaults to 0 for pinche; baoche sets 1, and jihuo sets 2 only after both
        // receiver fields are non-empty.
        int type = 0;
        String takeDeliveryName = null;
        String takeDeliveryPhone = null;
        boolean baocheFlag = TextUtils.equals("baoche", currentType);
        if (baocheFlag) {//包车类型
            type = 1;
        } else if (TextUtils.equals("jihuo", currentType)) {//寄货
            takeDeliveryName = tvToName.getText().toString();
            takeDeliveryPhone = tvToPhone.getText().toString();
            if (TextUtils.isEmpty(takeDeliveryName) || TextUtils.isEmpty(takeDeliveryPhone)) {//寄货时，未填写联系人
                Toast.makeText(this, getString(R.string.zx_ji_gei_shui2), Toast.LENGTH_SHORT).show();
                return;
            }
            type = 2;
        }
        // Line id and name come from mCl; a negative id or a null name stops the order with only a
        // log entry.
        long lineId = mCl.lineId;
        String lineName = mCl.name;
        if (lineId < 0 || lineName == null) {
            LogUtil.e(TAG, "lineId,lineId.name非法");
            return;
        }
        String timeStr = tvTime.getText().toString();
        // Empty time text, or the literal text for now in either Chinese script, means depart now;
        // otherwise the picked day, hour and minute strings are converted and must not lie in the
        // past.
        boolean nowFlag = TextUtils.equals("現在", timeStr) || TextUtils.equals("现在", timeStr) || TextUtils.isEmpty(timeStr);
        long time;
        if (nowFlag) {//现在
            time = System.currentTimeMillis();
        } else {
            // dayStr, hourStr and minStr are set only by the time dialog's confirm button, so this
            // path relies on that dialog having been confirmed.
            time = TimePickerDialog.getTime(dayStr, hourStr, minStr);
            if (time < System.currentTimeMillis()) {//下单时间检查
                MToast.showToast(this, R.string.server_time_error);
                return;
            }
        }
        String userPhone = tvUserPhone.getText().toString();
        String userName = tvUserName.getText().toString();

        ZxOrderRequest request = new ZxOrderRequest();
        request.orderType = type;//订单类型(0拼车1包车2寄单)
        request.lineId = lineId;//线路id
        request.lineName = lineName;//线路名称
        request.startAddress = startSite.name;//起点名称
        request.startLat = startSite.latitude;//起点的纬度
        request.startLng = startSite.longitude;//起点的经度
        request.endAddress = endSite.name;//终点名称
        request.endLat = endSite.latitude;//终点的纬度
        request.endLng = endSite.longitude;//终点的经度
        request.showName = userName;//乘车人姓名
        request.showPhone = userPhone;//乘车人手机号
        request.startTime = time;//可设置起步时间
        // budgetPay is the total before the coupon; the coupon is sent separately as couponId.
        request.budgetPay = budgetMoney;//预算
        if (mCoupon2 == null) {
            request.couponId = null;
        } else {
            request.couponId = mCoupon2.couponId;//订单使用优惠卷id
        }
        // Sent for every type; for jihuo the count row is hidden and chooseNum was reset to 1 on
        // the last tab change, so it stays 1.
        request.peopleNumber = chooseNum;//乘车人数量
        request.memo = tvRemark.getText().toString();//订单备注
        request.takeDeliveryName = takeDeliveryName;//收货人姓名
        request.takeDeliveryPhone = takeDeliveryPhone; //收货人手机号
        mPresenter.createOrder(request);
    }

    /**
     * Picked departure parts, kept as strings for TimePickerDialog.getTime; null until the dialog
     * is confirmed.
     */
    private String dayStr;
    private String hourStr;
    private String minStr;

    /**
     * 选择用车时间
     */
    @OnClick(R2.id.rl_time)
    void choiceTime() {
        final TimePickerDialog.Builder timeBuilder = new TimePickerDialog.Builder(this);
        timeBuilder.setTitle(getString(R.string.base_choice_time));
        timeBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        timeBuilder.setPositiveButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button stores the picked parts and updates the time text, so
                // cancelling keeps the previous choice.
                dayStr = timeBuilder.getDayStr();
                hourStr = timeBuilder.getHourStr();
                minStr = timeBuilder.getMinStr();
                tvTime.setText(TimePickerDialog.showTime(dayStr, hourStr, minStr));
                dialog.dismiss();
            }
        });
        timeBuilder.create().show();
    }

    /**
     * Pinche count limit, fixed at 7 in initOnCreate.
     */
    private int limitAmounts;
    /**
     * Baoche count limit, read from preferences in initOnCreate.
     */
    private int baoCheLimit;
    /**
     * Lines from the launching intent; also given to both line pickers and to the presenter's line
     * lookups.
     */
    private ArrayList<CityLine> cityLines;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.zx_special));
        // Type and clicked line come from the launching intent; clickPosition indexes cityLines
        // and defaults to 0.
        currentType = getIntent().getStringExtra("zxType");
        int clickPosition = getIntent().getIntExtra("clickPosition", 0);
        cityLines = getIntent().getParcelableArrayListExtra("cityLines");
        // Without lines nothing can be shown, so the screen closes after a toast; the return skips
        // the rest of setup on the finishing activity.
        if (cityLines == null || cityLines.isEmpty()) {
            MToast.showToast(this, R.string.data_error);
            finish();
            return;
        }
        mCl = cityLines.get(clickPosition);
        tvStartCity.setText(mCl.startCity);
        tvEndCity.setText(mCl.endCity);
        tvStartAddr.setText(mCl.startAddress);
        tvEndAddr.setText(mCl.endAddress);

        int defaultLimitAmounts = 7;
        limitAmounts = defaultLimitAmounts;
        int defaultLimit = 2;
        // Stored baoche limit under the limitAmounts key, defaulting to 2; zero or negative values
        // also fall back to 2.
        baoCheLimit = App.getMyPreferences().getInt("limitAmounts", defaultLimit);
        if (baoCheLimit <= 0) {
            baoCheLimit = defaultLimit;
        }

        initViews();
        // Coupons are requested once here; the coupon row does nothing until getAllCoupon returns
        // a non-empty list.
        mPresenter.queryCoupons();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zx_activity_zhuan_xian;
    }

    private void initViews() {
        // The stored phone is AES-encrypted and is decrypted before it is shown as the default
        // rider phone.
        String encryptedPhone = App.getMyPreferences().getString("phone", null);
        String phone = AesUtil.aesDecrypt(encryptedPhone, AesUtil.KEY);
        String name = App.getMyPreferences().getString("user_name", null);
        tvUserPhone.setText(phone);
        tvUserName.setText(name);
        TabLayout.Tab pincheTab = mTabLayout.newTab().setText(R.string.zx_pinche).setTag("pinche");
        TabLayout.Tab baocheTab = mTabLayout.newTab().setText(R.string.zx_baoche).setTag("baoche");
        TabLayout.Tab jihuoTab = mTabLayout.newTab().setText(R.string.zx_jihuo).setTag("jihuo");
        // setTypeView runs before the tabs exist, so the views match currentType from the intent;
        // a null or unknown type gets the baoche layout.
        setTypeView();
        TabLayout.Tab selectedTab;
        if (TextUtils.equals(currentType, "pinche")) {
            selectedTab = pincheTab;
        } else if (TextUtils.equals(currentType, "jihuo")) {
            selectedTab = jihuoTab;
        } else {
            selectedTab = baocheTab;
        }

        // Adding the first tab can select it, but no listener is registered yet. The listener is
        // attached only after the intended tab is selected, so setup fires no onTabSelected and no
        // price estimate.
        mTabLayout.addTab(pincheTab);
        mTabLayout.addTab(baocheTab);
        mTabLayout.addTab(jihuoTab);
        selectedTab.select();
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(this);

        priceState.setOnClickStateListener(this);
    }

    /**
     * Sets the widgets, icon, unit and place hints for currentType and takes the matching area id
     * from mCl. Hints are reset only for ends without a site, so picked site names survive a tab
     * change.
     */
    private void setTypeView() {
        boolean pincheflag = TextUtils.equals(currentType, "pinche");
        if (pincheflag) {
            viewCarNumber.setVisibility(View.VISIBLE);
            imvNum.setImageResource(R.mipmap.zx_person_number);
            viewJi.setVisibility(View.GONE);
            tvNumType.setText(R.string.zx_ren);
            if (startSite == null) {
                tvStartPlace.setText(null);
                tvStartPlace.setHint(R.string.where_form);
            }
            if (endSite == null) {
                tvEndPlace.setText(null);
                tvEndPlace.setHint(R.string.where_you_go);
            }
            mAreaId = mCl.pincheAreaId;
        } else if (TextUtils.equals(currentType, "jihuo")) {
            viewCarNumber.setVisibility(View.GONE);
            viewJi.setVisibility(View.VISIBLE);
            if (startSite == null) {
                tvStartPlace.setText(null);
                tvStartPlace.setHint(R.string.zx_cong_na_ji);
            }
            if (endSite == null) {
                tvEndPlace.setText(null);
                tvEndPlace.setHint(R.string.zx_ji_dao_na);
            }
            mAreaId = mCl.jihuoAreaId;
        } else {
            viewCarNumber.setVisibility(View.VISIBLE);
            imvNum.setImageResource(R.mipmap.zx_car);
            viewJi.setVisibility(View.GONE);
            tvNumType.setText(R.string.zx_liang);
            if (startSite == null) {
                tvStartPlace.setText(null);
                tvStartPlace.setHint(R.string.where_form);
            }
            if (endSite == null) {
                tvEndPlace.setText(null);
                tvEndPlace.setHint(R.string.where_you_go);
            }
            mAreaId = mCl.baocheAreaId;
        }
    }

    /**
     * 起点终点
     */
    private void changeStartEnd() {
        // Swaps the sites and the shown cities and addresses; mCl and mAreaId stay unchanged and
        // no new estimate is requested.
        Site temp = startSite;
        startSite = endSite;
        endSite = temp;

        String startCity = tvStartCity.getText().toString();
        String endCity = tvEndCity.getText().toString();
        tvStartCity.setText(endCity);
        tvEndCity.setText(startCity);

        String addr1 = tvStartAddr.getText().toString();
        String addr2 = tvEndAddr.getText().toString();
        tvStartAddr.setText(addr2);
        tvEndAddr.setText(addr1);

        // An end with no site gets back the hint for the current type, chosen the same way as in
        // setTypeView.
        if (startSite == null) {
            tvStartPlace.setText(null);
            if (TextUtils.equals(currentType, "jihuo")) {
                tvStartPlace.setHint(R.string.zx_cong_na_ji);
            } else {
                tvStartPlace.setHint(R.string.where_form);
            }

        } else {
            tvStartPlace.setText(startSite.name);
        }
        if (endSite == null) {
            tvEndPlace.setText(null);
            if (TextUtils.equals(currentType, "jihuo")) {
                tvEndPlace.setHint(R.string.zx_ji_dao_na);
            } else {
                tvEndPlace.setHint(R.string.where_you_go);
            }
        } else {
            tvEndPlace.setText(endSite.name);
        }

        //箭头旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180f, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        // The arrow turns 180 degrees about its centre over 400 ms and keeps that pose; each tap
        // restarts from 0, so it does not turn back on a second swap.
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        viewChange.startAnimation(rotateAnimation);
    }
    //------------------------------------------------------------------------------ tabLayout

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag set in initViews becomes currentType; a tab without a tag is ignored.
        String tag = (String) tab.getTag();
        if (TextUtils.isEmpty(tag)) {
            LogUtil.e(TAG, "tag is empty");
            return;
        }
        currentType = tag;
        // The count resets to 1 for the new type, and the view is rebuilt before the estimate so
        // that mAreaId already holds the new type's area id.
        chooseNum = 1;
        tvTotalNumber.setText(String.valueOf(chooseNum));
        setTypeView();

        mPresenter.estimateThePrice(mAreaId, startSite, endSite);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //------------------------------------------------------------------------------  Activity Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are logged and ignored.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG, "request fail");
            return;
        }
        if (data == null) {
            LogUtil.e(TAG, "request fail, intent data is null");
            return;
        }
        String phone;
        String name;
        switch (requestCode) {
            case RQ_END_SITE:
                // A picked end site replaces the old one and requests a new estimate with the
                // current area and both sites.
                Site site1 = data.getParcelableExtra("this is site flag");
                if (site1 != null) {
                    endSite = site1;
                    tvEndPlace.setText(endSite.name);
                    mPresenter.estimateThePrice(mAreaId, startSite, endSite);//获取预估价
                }
                break;
            case RQ_START_SITE:
                Site site2 = data.getParcelableExtra("this is site flag");
                if (site2 != null) {
                    startSite = site2;
                    tvStartPlace.setText(startSite.name);
                    mPresenter.estimateThePrice(mAreaId, startSite, endSite);//获取预估价
                }
                break;
            case RQ_READ_CONTACTS:
                // Name and phone are applied only when both are non-empty.
                name = data.getStringExtra(ContactsActivity.CONTACTS_NAME);
                phone = data.getStringExtra(ContactsActivity.CONTACTS_PHONE);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                    tvUserPhone.setText(phone);
                    tvUserName.setText(name);
                }
                break;
            case RQ_READ_JI_HUO:
                name = data.getStringExtra(ContactsActivity.CONTACTS_NAME);
                phone = data.getStringExtra(ContactsActivity.CONTACTS_PHONE);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                    tvToPhone.setText(phone);
                    tvToName.setText(name);
                }
                break;
            case RQ_MEMO:
                // The memo is set exactly as returned, even when empty.
                String memo = data.getStringExtra("memo_text");
                tvRemark.setText(memo);
                break;
            case RQ_CHOICE_COUPON:
                // The returned index is resolved through the presenter; for a non-null coupon the
                // index and coupon are stored, the presenter is told, and the total is redrawn.
                int index = data.getIntExtra("coupon_index", 0);
                Coupon2 coupon2 = mPresenter.getCoupon(index);
                if (coupon2 != null) {
                    couponIndex = index;
                    mCoupon2 = coupon2;
                    mPresenter.setCoupon(mCoupon2);
                    //预算金额
                    showCashCoupon(mBudget, mCoupon2);
                }
                break;
            default:
                break;
        }
    }

    //------------------------------------------------------------------------------ 接口回调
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

    @Override
    public void setLoadState(int state) {
        // Maps presenter states to price view statuses: 1 and 2 disable the submit button, 3
        // enables it, and any other value changes nothing.
        if (state == 1) {
            priceState.setStatus(10002);
            btnEnsure.setEnabled(false);
        } else if (state == 2) {
            priceState.setStatus(10004);
            btnEnsure.setEnabled(false);
        } else if (state == 3) {
            priceState.setStatus(10001);
            btnEnsure.setEnabled(true);
        }
    }

    @Override
    public void showCashCoupon(Budget budget, Coupon2 coupon2) {
        // Stores the arguments as the current budget and coupon, so passing null clears them.
        mBudget = budget;
        mCoupon2 = coupon2;
        double money = 0.0;//金额为线路对应价格
        double couponM;
        // The unit price comes from the estimate, or else from the line's price for currentType;
        // an unmatched type leaves it at 0.
        if (mBudget != null) {
            money = mBudget.money;
        } else {
            switch (currentType) {
                case "baoche":
                    money = mCl.baocheMoney;
                    break;

                case "jihuo":
                    money = mCl.jihuoMoney;
                    break;

                case "pinche":
                    money = mCl.pincheMoney;
                    break;
            }
        }
        if (coupon2 == null) {//无优惠券
            couponM = 0.0;
            tvCoupon.setText("暂无优惠券");
        } else {//有优惠券选中
            // The coupon amount is computed by EMUtil.subMoney from the unit price, not from the
            // total.
            couponM = EMUtil.subMoney(coupon2.couponType, coupon2.couponDiscount,
                    coupon2.couponMoney, money);
            String s1 = CommonUtil.d2s(couponM, "0.0");
            tvCoupon.setText("优惠券已抵扣" + s1 + "元");
        }
        // Example: unit 50, chooseNum 2 and a coupon amount of 10 give budgetMoney 100 and a shown
        // total of 90.00.
        budgetMoney = money * chooseNum;//预估价(单价乘以数量)
        String totalMoneyValue = CommonUtil.d2s(budgetMoney - couponM, "0.00");
        totalMoney.setText(totalMoneyValue);
    }

    @Override
    public void createSucceed() {
        // After a successful order the screen opens the /base/OrderActivity route with the
        // zhuanxian service flag and then closes itself.
        ARouter.getInstance()
                .build("/base/OrderActivity")
                .withString("this_is_service_flag", "service_zhuanxian")
                .navigation();
        finish();
    }


    @Override
    public void onClickState(int state, View v) {
        // Status 10004 is the one setLoadState sets for state 2; a click on the price view in that
        // status retries the estimate with the current area and sites.
        if (state == 10004) {
            mPresenter.estimateThePrice(mAreaId, startSite, endSite);//获取预估价
        }
    }
}
