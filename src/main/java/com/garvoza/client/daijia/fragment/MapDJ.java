/*
 * Runs the screen for booking a driver: the user picks start and end sites, a time, a coupon, and
 * whether the booking is for themselves or for another phone number, then submits the order.
 * Button clicks start picker activities with request codes, and onActivityResult routes each
 * result back into the fields or into the host map's presenter. Each valid site triggers getPrice,
 * and the presenter answers through estimateBegin, estimateFail or estimateSucceed, which store
 * mBudget and mCoupon for createOrder to read. The start site is shared with the hosting
 * MapActivity through its presenter. RxBus registration made in initOnCreateView lasts until
 * onDetach, and payment results lead to the order list.
 */
package com.garvoza.client.daijia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.FeeDetailActivity;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.UsualSiteActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.behavior.PayBehavior;
import com.garvoza.client.base.behavior.SiteFragment;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.util.Ader;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.view.TimePickerDialog;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.contract.MapDJContract;
import com.garvoza.client.daijia.event.WXPrePay;
import com.garvoza.client.daijia.model.MapDJModel;
import com.garvoza.client.daijia.presenter.MapDJPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.rxbus.Subscribe;
import com.garvoza.client.lib.rxbus.ThreadMode;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.PhoneHelper;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;
import com.garvoza.client.lib.widget.dialog.MsgDialog;

import java.util.List;

/**
 * 代驾下单页面
 */
public class MapDJ extends BaseFragment implements MapDJContract.MDJView, SiteFragment, MultiStateView.OnClickStateListener, PayBehavior {

    /**
     * Tag for the error logs written when an activity result is rejected in onActivityResult.
     */
    private static final String TAG = "MapDJ";

    @BindView(R.id.root_view) View rootView;
    @BindView(R.id.tabs) TabLayout mTabLayout;
    @BindView(R.id.tv_out_set_place) TextView tvStart;
    @BindView(R.id.tv_coupon) TextView tvCoupon;
    @BindView(R.id.estimate_price) TextView tvEstimate;
    @BindView(R.id.price_state) MultiStateView priceState;
    @BindView(R.id.tv_to_place) TextView tvEnd;
    @BindView(R.id.time_tv) TextView tvTime;
    @BindView(R.id.view_phone) View viewPhone;
    @BindView(R.id.et_phone) EditText etPhone;

    /**
     * Request codes that onActivityResult switches on; each start code shares one branch with its
     * collect code, and each end code does the same.
     */
    private static final int RQ_END_SITE = 1;                               // 选择终点的请求标志
    private static final int RQ_START_SITE = 2;                             // 选择起点的请求标志
    private static final int RQ_READ_CONTACTS = 3;                          // 读取联系人
    private static final int RQ_START_COLLECT = 4;                          // 选择常用出发地
    private static final int RQ_END_COLLECT = 5;                            // 选择常用目的地
    private static final int RQ_CHOICE_COUPON = 6;                          // 选择优惠券

    /**
     * These strings are set as tab tags and copied into currentType, which decides in createOrder
     * whether the phone comes from preferences or from etPhone.
     */
    private static final String TYPE_ZI_JI = "wei_zi_ji";                     // 我自己用
    private static final String TYPE_BIE_REN = "wei_bie_ren";                 // 为别人用
    private String currentType = TYPE_ZI_JI;                                // 当前预约对象的类型

    /**
     * dayStr, hourStr and minStr hold the time last confirmed in the picker, and createOrder turns
     * them into milliseconds; they change only when the picker's confirm button is pressed.
     */
    private String dayStr = "今天";
    private String hourStr;
    private String minStr = "";
    /**
     * Stays null until the first successful estimate, and createOrder refuses to order while it is
     * null.
     */
    private Budget mBudget;
    /**
     * startSite is set only by showStartAddress and endSite only by showEndAddress, both only for
     * sites with nonzero latitude and longitude; endSite may still be null when a price is
     * requested.
     */
    private Site startSite, endSite;
    private LoadingDialog loadingDialog;
    /**
     * Taken from the host only when it is a MapActivity; while null, locating and reading the
     * shared start site are skipped.
     */
    private MapPresenter activityPresenter;
    private MapDJPresenter presenter;
    /**
     * Starts at 0 and is sent to the coupon list so it can mark the current choice; it is updated
     * only after the presenter confirms a coupon exists at the returned index.
     */
    private int couponIndex;        // 选择的优惠券的位置
    /**
     * Replaced on every estimateSucceed call, so it can become null; createOrder then sends coupon
     * id 0.
     */
    private Coupon2 mCoupon;         // 选择的优惠券

    public MapDJ() {
    }

    @OnClick(R.id.rl_time)
    void choiceTime() {
        // The builder is final so the confirm listener can read the wheel values from it after the
        // user scrolls; cancelling leaves the previous day, hour and minute untouched.
        final TimePickerDialog.Builder timeBuilder = new TimePickerDialog.Builder(mActivity);
        timeBuilder.setTitle(getString(R.string.base_choice_time));
        timeBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        timeBuilder.setPositiveButton(getString(R.string.ensure),
                                      new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              dayStr = timeBuilder.getDayStr();
                                              hourStr = timeBuilder.getHourStr();
                                              minStr = timeBuilder.getMinStr();
                                              tvTime.setText(TimePickerDialog.showTime(dayStr, hourStr, minStr));
                                              dialog.dismiss();
                                          }
                                      });
        timeBuilder.create().show();
    }

    @OnClick(R.id.price_container)
    void lookFee() {
        // Passes mBudget as it is, which is still null before the first estimate succeeds.
        Intent intent = new Intent(mActivity, FeeDetailActivity.class);
        intent.putExtra("budget", mBudget);
        startActivity(intent);
    }

    @OnClick(R.id.to_end)
    void choiceEnd() {
        Intent intent = new Intent(mActivity, ChoiceSiteActivity.class);
        startActivityForResult(intent, RQ_END_SITE);
    }

    @OnClick(R.id.iv_contacts)
    void choiceContacts() {
        // The contacts picker opens only after READ_CONTACTS is granted, and its result comes back
        // in onActivityResult under RQ_READ_CONTACTS; denial and rationale are shown against
        // rootView.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                PhoneHelper.getContacts(MapDJ.this, RQ_READ_CONTACTS);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(mActivity, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissionArray, int requestCode) {
                EMUtil.handleRationale(mActivity, rootView, R.string.tips, permissionArray, requestCode);
            }
        }, 1, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 未登录时跳转到登录页面
     */
    private boolean toLogin() {
        // Returns true after opening the login screen, so each caller returns at once instead of
        // continuing as a guest.
        if (!EMUtil.isLogin()) {
            Intent intent = new Intent(mActivity, Login3Activity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_coupon)
    void lookCoupon() {
        if (toLogin()) return;
        // The coupon list belongs to the presenter; when it is null or empty nothing opens,
        // otherwise it is sent as JSON together with the current index.
        List<Coupon2> allCoupon = presenter.getAllCoupon();
        if (allCoupon == null || allCoupon.isEmpty()) return;
        Intent intent = new Intent(mActivity, ValidCouponActivity.class);
        intent.putExtra("coupon_index", couponIndex);
        intent.putExtra("coupon_list", GsonUtil.toJson(allCoupon));
        startActivityForResult(intent, RQ_CHOICE_COUPON);
    }

    @OnClick(R.id.to_start)
    void choiceStart() {
        Intent intent = new Intent(mActivity, ChoiceSiteActivity.class);
        startActivityForResult(intent, RQ_START_SITE);
    }

    /**
     * 常用出发地
     */
    @OnClick(R.id.rl_collect_out_set_place)
    void toOutCollect() {
        if (toLogin()) return;
        Intent intent = new Intent(mActivity, UsualSiteActivity.class);
        startActivityForResult(intent, RQ_START_COLLECT);
    }

    /**
     * 常用目的地
     */
    @OnClick(R.id.rl_collect_to_place)
    void toEndCollect() {
        if (toLogin()) return;
        Intent intent = new Intent(mActivity, UsualSiteActivity.class);
        startActivityForResult(intent, RQ_END_COLLECT);
    }

    @OnClick(R.id.ensure)
    void createOrder() {
        // The checks run in this order and each one stops the order: login, the blacklist flag in
        // preferences, a missing estimate, a time in the past, and an empty phone number for
        // another person.
        if (toLogin()) return;

        if (App.getMyPreferences().getBoolean("memberInBlackList", false)) {
            MToast.showToast(mActivity, R.string.back_list);
            return;
        }

        if (mBudget == null) {
            MToast.showToast(mActivity, R.string.base_net_error);
            return;
        }

        long time;
        // If the time label still shows one of the "now" strings, the order uses the current time;
        // otherwise the picked time is used and rejected when it is already earlier than the
        // clock, for example a chosen 10:00 checked at 10:05.
        if (tvTime.getText().equals(getString(R.string.yu_yue_xian_zai)) || tvTime.getText().equals(getString(R.string.now))) {
            time = System.currentTimeMillis();
        } else {
            time = TimePickerDialog.getTime(dayStr, hourStr, minStr);
            if (time < System.currentTimeMillis()) {
                MToast.showToast(mActivity, R.string.server_time_error);
                return;
            }
        }

        long couponId = mCoupon != null ? mCoupon.couponId : 0;

        String phone;
        if (TextUtils.equals(currentType, TYPE_ZI_JI)) {
            // 预约自己
            phone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY);
        } else {
            // 代他人预约
            if (TextUtils.isEmpty(etPhone.getText())) {
                MToast.showToast(mActivity, R.string.dj_phone_empty);
                return;
            }
            phone = etPhone.getText().toString();
        }

        // Sends the undiscounted mBudget.money, with the coupon passed separately by id.
        presenter.createOrder(startSite, endSite, time, mBudget.money, couponId, phone);
    }

    @OnClick(R.id.imv_location)
    void location() {
        // Does nothing when the fragment is not hosted by a MapActivity.
        if (activityPresenter == null) return;
        activityPresenter.locateMe(mActivity);
    }

    @Override
    protected void initOnCreateView(ViewGroup parent, View view, Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);                             // 注入ARouter
        // The RxBus registration is what lets showCheckLoading receive events, and onDetach
        // removes it.
        RxBus.getDefault().register(this);
        presenter.setActivity(mActivity);                               // 设置Activity
        priceState.setOnClickStateListener(this);                       // 设置各种状态的监听
        // The price area starts in the same loading status that estimateBegin sets, until an
        // estimate result arrives.
        priceState.setStatus(10002);                                    // 显示加载状态
        if (mActivity != null && mActivity instanceof MapActivity) {
            activityPresenter = ((MapActivity) mActivity).getActivityPresenter();       // 获取 MapActivity 的 Presenter
        }
        // Tabs are built before onSwitch so that currentType and the phone row already match the
        // first tab.
        setDetailTypes();                               // 设置代驾详细类型
        onSwitch();                                     // 切换到当前模块
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dj_fragment_map;
    }

    @Override
    protected BasePresenter initPresenter() {
        // This is the same presenter instance that the other methods call; it is given a fresh
        // MapDJModel and this fragment as its view.
        presenter = new MapDJPresenter();
        presenter.setMV(new MapDJModel(), this);
        return presenter;
    }

    /**
     * 显示起点
     */
    @Override
    public void showStartAddress(Site site) {
        // A null site, or one with a zero coordinate, is rejected with a failure label, and
        // startSite then keeps its previous value; the label prefers the name, then the address,
        // then generic text.
        if (site != null && site.latitude != 0 && site.longitude != 0) {
            startSite = site;
            if (!TextUtils.isEmpty(site.name)) {
                tvStart.setText(site.name);
            } else if (!TextUtils.isEmpty(site.address)) {
                tvStart.setText(site.address);
            } else {
                tvStart.setText(R.string.current_site);
            }

            // 更新附近司机
            presenter.queryNearDrivers(site.latitude, site.longitude);
            // 更新价格
            getPrice();
        } else {
            tvStart.setText(R.string.site_fail);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSwitch();
        }
    }

    /**
     * 切换回来时，可能有一些发生了改变，所以需要更新
     */
    private void onSwitch() {
        // A guest sees an underlined coupon prompt instead of a coupon value.
        if (!EMUtil.isLogin()) {
            tvCoupon.setText(Html.fromHtml("<u>" + getString(R.string.coupon_tips2) + "</u>"));     // 下划线
        }
        if (activityPresenter != null) {
            activityPresenter.setWindowStatus(10002);       // 窗口处于加载状态
            // Uses the host's current start site if it has one; otherwise it asks the host to
            // locate the user.
            Site site = activityPresenter.getStartSite();
            if (site != null) {
                showStartAddress(site);
            } else {
                activityPresenter.locateMe(mActivity);
            }
        }
        presenter.queryEvent(); // 更新优惠活动
    }

    /**
     * 设置代驾详细类型
     */
    private void setDetailTypes() {
        // Existing tabs and listeners are cleared first, so running this again does not add
        // duplicate tabs or a second listener.
        mTabLayout.removeAllTabs();
        mTabLayout.clearOnTabSelectedListeners();

        TabLayout.Tab tab = mTabLayout.newTab().setText(R.string.dj_wei_zi_ji).setTag(TYPE_ZI_JI);
        mTabLayout.addTab(tab);
        tab = mTabLayout.newTab().setText(R.string.dj_wei_bie_ren).setTag(TYPE_BIE_REN);
        mTabLayout.addTab(tab);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is always one of the two type strings set above; the phone input is
                // shown only for bookings made for someone else.
                String tag = (String) tab.getTag();
                currentType = tag;
                if (TextUtils.equals(tag, TYPE_ZI_JI)) {
                    viewPhone.setVisibility(View.GONE);
                } else if (TextUtils.equals(tag, TYPE_BIE_REN)) {
                    viewPhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 显示附近司机
     */
    @Override
    public void showDriver(List<Driver> drivers) {
        if (activityPresenter != null) {
            // The drivers are drawn on the host map under the "service_daijia" service key.
            activityPresenter.showDrivers(drivers, "service_daijia");
        }
    }

    /**
     * 估计价格时
     */
    @Override
    public void estimateBegin() {
        priceState.setStatus(10002);
    }

    /**
     * 估计价格失败时
     */
    @Override
    public void estimateFail() {
        priceState.setStatus(10004);
    }

    /**
     * 当前订单的费用估计
     */
    @Override
    public void estimateSucceed(Budget budget, Coupon2 coupon2) {
        // Also called from onActivityResult after a new coupon is chosen, reusing the stored
        // mBudget to redraw the price.
        mCoupon = coupon2;
        priceState.setStatus(10001);
        // The displayed price is the budget after the coupon is applied, formatted to two
        // decimals; for example, 35.5 is shown as "35.50".
        double realMoney = EMUtil.getRealMoney(budget.money, mCoupon);
        tvEstimate.setText(CommonUtil.d2s(realMoney, "0.00"));
        mBudget = budget;
        // A guest sees the login prompt; a logged-in user sees either the "no coupons" text or the
        // coupon's description.
        if (!EMUtil.isLogin()) {
            tvCoupon.setText(Html.fromHtml("<u>" + getString(R.string.coupon_tips2) + "</u>"));
        } else {
            if (mCoupon == null) {
                tvCoupon.setText(R.string.have_no_coupons);
            } else {
                tvCoupon.setText(EMUtil.getCouponText(mActivity, coupon2));
            }
        }
    }

    /**
     * 显示进度条对话框
     */
    @Override
    public void showLoading() {
        // A single dialog is created lazily and reused, and nothing is shown while the activity is
        // missing or finishing.
        if (mActivity == null || mActivity.isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void dismissLoading() {
        // The dialog is dismissed only if it exists and the activity is either absent or not
        // finishing.
        if ((mActivity == null || !mActivity.isFinishing()) && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 未完成的订单
     */
    @Override
    public void unfinishedOrder() {
        // The dialog cannot be cancelled, so its only way out is the button that opens the order
        // list.
        new MsgDialog.Builder(mActivity)
                .setTitle(R.string.tips3)
                .setMessage(R.string.dj_unfinished_order)
                .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        toOrder();
                    }
                })
                .create()
                .setCancelable(false)
                .show();
    }

    /**
     * Receives WXPrePay events posted with code 3, delivered on the main thread, and reloads the
     * coupons.
     */
    @Subscribe(code = 3, threadMode = ThreadMode.MAIN)
    public void showCheckLoading(WXPrePay wxPrePay) {
        // 重新查询优惠券
        presenter.reCoupon();
    }

    /**
     * 订单列表
     */
    @Override
    public void toOrder() {
        // Opens the order list for this service, then reloads the coupons, since placing or paying
        // an order can change which ones are valid.
        ARouter.getInstance()
                .build("/base/OrderActivity")
                .withString("this_is_service_flag", "service_daijia")
                .navigation();
        presenter.reCoupon();
    }

    @Override
    public void showEvents(final List<Event> lists) {
        // Hands the promotion events to Ader under the "daijia" key for display.
        new Ader(this, "daijia", lists).show();
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(getContext(), msg);
    }

    /**
     * 点击状态的监听
     */
    @Override
    public void onClickState(int state, View view) {
        // Only 10004, the status that estimateFail sets, is handled: without a start site it
        // retries the whole location step, otherwise it only re-estimates the price.
        switch (state) {
            case 10004:
                if (startSite == null) {
                    onSwitch();
                } else {
                    getPrice();
                }
                break;
        }
    }

    /**
     * 获取价格
     */
    private void getPrice() {
        // Only a start site is required; the presenter receives endSite even when it is null.
        if (startSite == null) {
            MToast.showToast(mActivity, R.string.dj_invalid_start);
            return;
        }
        presenter.estimateThePrice(startSite, endSite);
    }

    @Override
    public void onDetach() {
        // Removes the RxBus registration made in initOnCreateView before the fragment is detached.
        RxBus.getDefault().unRegister(this);
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are logged and ignored.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG, "request fail");
            return;
        }
        if (data == null) {
            LogUtil.e(TAG, "request fail, intent data is null");
            return;
        }
        switch (requestCode) {
            case RQ_START_SITE:
            case RQ_START_COLLECT:
                // This local variable hides the field, so startSite is not changed here; the map
                // is moved through the host presenter instead.
                Site startSite = data.getParcelableExtra("this is site flag");
                if (activityPresenter != null) {
                    activityPresenter.updateMapStatus(startSite.latitude, startSite.longitude);
                }
                break;
            case RQ_END_SITE:
            case RQ_END_COLLECT:
                Site endSite = data.getParcelableExtra("this is site flag");
                showEndAddress(endSite);
                break;
            case RQ_READ_CONTACTS:              // 读取联系人的回调
                // Any failure to read the chosen contact ends in a toast, and the phone field
                // keeps its old value.
                PhoneHelper.UserPhone userPhone = PhoneHelper.handleResult(mActivity, resultCode, data);
                if (userPhone == null) {
                    MToast.showToast(mActivity, R.string.phone_fail);
                    return;
                }
                etPhone.setText(userPhone.phoneNo);
                break;
            case RQ_CHOICE_COUPON:      // 选择优惠券的回调
                // A missing extra is read as index 0; if the presenter has no coupon at that
                // index, the selection and the price stay unchanged.
                int selectIndex = data.getIntExtra("coupon_index", 0);
                Coupon2 selectCoupon = presenter.getCoupon(selectIndex);
                if (selectCoupon == null) return;
                couponIndex = selectIndex;
                presenter.setCoupon(selectCoupon);
                estimateSucceed(mBudget, selectCoupon);
                break;
            default:
                break;
        }
    }

    /**
     * 显示终点
     */
    private void showEndAddress(Site site) {
        // Invalid sites are ignored without any message; the label prefers the name and falls back
        // to the address.
        if (site != null && site.latitude != 0 && site.longitude != 0) {
            endSite = site;
            if (!TextUtils.isEmpty(site.name)) {
                tvEnd.setText(site.name);
            } else {
                tvEnd.setText(site.address);
            }
            getPrice();
        }
    }

    @Override
    public void handleUnionPayResult(String result) {
        // Results are compared ignoring case; only "success" opens the order list, and strings
        // other than these three do nothing.
        if ("fail".equalsIgnoreCase(result)) {
            MToast.showToast(mActivity, R.string.base_pay_fail);
        } else if ("cancel".equalsIgnoreCase(result)) {
            MToast.showToast(mActivity, R.string.base_cancel_pay);
        } else if ("success".equalsIgnoreCase(result)) {
            toOrder();
        }
    }

    @Override
    public void handleBestPayResult(String message) {
        // Success is detected by looking for the success phrase inside the message; any other
        // message is ignored.
        if (!TextUtils.isEmpty(message) && message.contains("支付成功")) {
            toOrder();
        }
    }
}
