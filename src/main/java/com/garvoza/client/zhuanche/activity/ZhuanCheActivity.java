/*
 * Collects and submits an order for this module's car service. The map screen passes the start and
 * end sites, a type tag, a departure time or booking offset, and a flight or train number. The
 * presenter loads car types into showCars, which builds the adapter and asks for a fare estimate.
 * Count, coupon and price updates all end in showTotal. Site, memo and contact pickers return
 * through onActivityResult, and createOrder assembles the memo and money for the presenter, whose
 * success calls createSucceed.
 */
package com.garvoza.client.zhuanche.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.MemoActivity;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.PhoneHelper;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.adapter.ZCCarAdapter;
import com.garvoza.client.zhuanche.contract.ZhuanCheContract;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.fragment.MapZC;
import com.garvoza.client.zhuanche.model.ZhuanCheModelImpl;
import com.garvoza.client.zhuanche.presenter.ZhuanChePresenter;
import com.garvoza.pickerlibrary.picker.TimePicker;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 专车下单确认：MapZC 传来起终点、类型（type_tag）、出发时间、预约偏移和航班/车次；选车型数量、优惠券、备注后下单，需要时预付。
 */
@Route(path = "/zhuanche/ZhuanCheActivity")
public class ZhuanCheActivity extends MVPActivity<ZhuanChePresenter, ZhuanCheModelImpl>
        implements ZhuanCheContract.ZCView, ZCCarAdapter.OnNumberChangeListener {

    /**
     * These request codes tell onActivityResult which of the four sub-screens is answering.
     */
    private static final int RQ_START = 1;
    private static final int RQ_END = 2;
    private static final int RQ_MEMO = 3;
    private static final int RQ_CONTACTS = 4;

    @BindView(R2.id.root_view)
    View rootView;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.et_no)
    EditText etNo;
    @BindView(R2.id.rl_no)
    View viewNo;
    @BindView(R2.id.iv_no)
    ImageView imvNo;
    @BindView(R2.id.time_tv)
    TextView tvTime;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.start_place)
    TextView tvStart;
    @BindView(R2.id.end_place)
    TextView tvEnd;
    @BindView(R2.id.rv_car)
    RecyclerView rvCar;
    @BindView(R2.id.price_state)
    MultiStateView priceState;
    @BindView(R2.id.coupon_txt)
    TextView couponText;
    @BindView(R2.id.total_money)
    TextView tvTotal;
    @BindView(R2.id.tv_remark)
    TextView tvMark;
    @BindView(R2.id.rl_time)
    RelativeLayout rl_time;

    /**
     * Only startSite is required before ordering; endSite may stay null and is passed on as is.
     */
    private Site startSite;
    private Site endSite;
    private String typeTag;
    /**
     * Departure time in milliseconds. -1 means "now" and is only turned into the current time when
     * the picker opens or an order is sent.
     */
    private long startOffTime;
    private ZCCarAdapter adapter;
    private TimePicker timePicker;

    @Override
    protected int getLayoutResId() {
        return R.layout.zc_activity_zhuan_che;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        startSite = in.getParcelableExtra("start_site");
        endSite = in.getParcelableExtra("end_site");
        typeTag = in.getStringExtra(MapZC.TYPE_TAG);
        startOffTime = in.getLongExtra(MapZC.START_OFF_TIME, -1);
        // With no explicit time, every type except LI_JI departs at now plus the booking offset
        // (default 0). For example, an offset of 1800000 gives half an hour from now. LI_JI keeps
        // -1.
        if (startOffTime == -1 && !TextUtils.equals(typeTag, MapZC.LI_JI)) {
            startOffTime = System.currentTimeMillis() + in.getLongExtra(MapZC.APPOINTMENT_TIME, 0);
        }
        setToolbar(toolbar, getString(typeTitle()));
        // Plane types get the plane icon and hint; everything else gets the train ones. The number
        // row is hidden unless the type is a plane or train type.
        boolean plane = TextUtils.equals(typeTag, MapZC.JIE_JI) || TextUtils.equals(typeTag, MapZC.SONG_JI);
        boolean train = TextUtils.equals(typeTag, MapZC.JIE_ZHAN) || TextUtils.equals(typeTag, MapZC.SONG_ZHAN);
        viewNo.setVisibility(plane || train ? View.VISIBLE : View.GONE);
        imvNo.setImageResource(plane ? R.mipmap.zc_plane : R.mipmap.zc_train);
        etNo.setHint(plane ? R.string.zc_hangban : R.string.zc_checi);
        etNo.setText(in.getStringExtra(MapZC.BAN_CI));
        rl_time.setVisibility(TextUtils.equals(typeTag, MapZC.LI_JI) ? View.GONE : View.VISIBLE);
        showTime();
        // The stored phone is AES-decrypted with AesUtil.KEY to prefill the contact field.
        etPhone.setText(AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY));
        tvStart.setText(startSite == null ? null : startSite.name);
        tvEnd.setText(endSite == null ? null : endSite.name);
        rvCar.setLayoutManager(new LinearLayoutManager(this));
        // The presenter needs the activity before queryCarType, whose result comes back through
        // showCars.
        mPresenter.setActivity(this);
        mPresenter.queryCarType();
    }

    /**
     * Any unmatched tag, null included, gets the LI_JI title.
     */
    private int typeTitle() {
        if (TextUtils.equals(typeTag, MapZC.YU_YUE)) return R.string.zc_yu_yue;
        if (TextUtils.equals(typeTag, MapZC.JIE_JI)) return R.string.zc_jie_ji;
        if (TextUtils.equals(typeTag, MapZC.SONG_JI)) return R.string.zc_song_ji;
        if (TextUtils.equals(typeTag, MapZC.JIE_ZHAN)) return R.string.zc_jie_zhan;
        if (TextUtils.equals(typeTag, MapZC.SONG_ZHAN)) return R.string.zc_song_zhan;
        if (TextUtils.equals(typeTag, MapZC.BAN_RI_ZU)) return R.string.zc_ban_ri;
        if (TextUtils.equals(typeTag, MapZC.RI_ZU)) return R.string.zc_ri_zu;
        return R.string.zc_li_ji;
    }

    private void showTime() {
        // Shows the "now" text for -1, otherwise month, day, hour and minute formatted with a
        // Chinese locale pattern.
        tvTime.setText(startOffTime == -1 ? getString(R.string.zc_now)
                : new SimpleDateFormat("MM月dd日 HH时mm分", Locale.CHINA).format(startOffTime));
    }

    private void estimate() {
        // Does nothing until car types have arrived; showCars calls it again once the adapter
        // exists.
        if (adapter != null) mPresenter.estimate(startSite, endSite, adapter.queryServiceTypeId(typeTag));
    }

    /**
     * 优惠券只用在第一个已选车型上；数量或券变化后重算。
     */
    private void showTotal() {
        // The coupon fields are cleared on every car first so that a removed coupon or a changed
        // selection leaves no stale discount behind. Then at most one car takes the coupon, and
        // the total is read back from the adapter.
        if (adapter == null) return;
        for (CarTypeBean car : adapter.getAllCar()) car.couponType = -1;
        Coupon2 coupon = mPresenter.getCoupon();
        CarTypeBean car = coupon == null ? null : adapter.getNoCouponCar();
        if (car != null) {
            car.couponType = coupon.couponType;
            car.couponDiscount = coupon.couponDiscount;
            car.couponMoney = coupon.couponMoney;
        }
        couponText.setText(EMUtil.getCouponText(this, coupon));
        tvTotal.setText(CommonUtil.d2s(adapter.getTotalMoney(), "0.00"));
        adapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.rl_time)
    void choiceTime() {
        // The picker is created once, at the departure time current then. Later taps reuse it, and
        // each selection overwrites startOffTime and refreshes the label.
        if (timePicker == null) {
            timePicker = new TimePicker(this, startOffTime == -1 ? System.currentTimeMillis() : startOffTime);
            timePicker.setOnTimeSelectedListener(new TimePicker.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(long millions) {
                    startOffTime = millions;
                    showTime();
                }
            });
        }
        timePicker.show();
    }

    @OnClick(R2.id.rl_remark)
    void toMemo() {
        // The current remark is sent along so the memo screen opens with it for editing.
        Intent intent = new Intent(this, MemoActivity.class);
        intent.putExtra(MemoActivity.MEMO_TEXT, tvMark.getText().toString());
        startActivityForResult(intent, RQ_MEMO);
    }

    @OnClick(R2.id.rl1)
    void toStartAddr() {
        toSite(RQ_START, MapZC.JIE_ZHAN, MapZC.JIE_JI);
    }

    @OnClick(R2.id.end_view)
    void toEndAddr() {
        toSite(RQ_END, MapZC.SONG_ZHAN, MapZC.SONG_JI);
    }

    /**
     * Station and airport types add a search keyword to the site search. Start sites use the
     * pick-up tags and end sites the drop-off tags; other types search without a keyword.
     */
    private void toSite(int requestCode, String station, String airport) {
        Intent intent = new Intent(this, ChoiceSiteActivity.class);
        if (TextUtils.equals(typeTag, station)) intent.putExtra("search_keyword", "火车站");
        else if (TextUtils.equals(typeTag, airport)) intent.putExtra("search_keyword", "机场");
        startActivityForResult(intent, requestCode);
    }

    @OnClick(R2.id.iv_contacts)
    void toContacts() {
        // Contacts open only after READ_CONTACTS is granted. Denial and rationale are shown
        // against rootView.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                PhoneHelper.getContacts(ZhuanCheActivity.this, RQ_CONTACTS);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(ZhuanCheActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(ZhuanCheActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, RQ_CONTACTS, Manifest.permission.READ_CONTACTS);
    }

    @OnClick(R2.id.ensure)
    void createOrder() {
        // A start site and at least one car are required; either failure shows a toast and sends
        // nothing.
        if (startSite == null) {
            MToast.showToast(this, R.string.zc_no_start);
            return;
        }
        if (adapter == null || adapter.getCarCount() <= 0) {
            MToast.showToast(this, R.string.zc_choose_car);
            return;
        }
        StringBuilder memo = new StringBuilder();
        String no = etNo.getText().toString().trim();
        // The memo is the number (only while its row is visible and non-empty), the phone and the
        // remark, joined by spaces and trimmed. For example, number "X1", phone "P" and an empty
        // remark give "X1 P".
        if (viewNo.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(no)) memo.append(no).append(' ');
        memo.append(etPhone.getText().toString().trim()).append(' ').append(tvMark.getText());
        Coupon2 coupon = mPresenter.getCoupon();
        double sub = adapter.getsubMoney();
        // -1 becomes the time of submission. The coupon id is sent only when a coupon exists and
        // the adapter's discount is positive; otherwise 0 is sent.
        mPresenter.createOrder(startSite, endSite, startOffTime == -1 ? System.currentTimeMillis() : startOffTime,
                memo.toString().trim(), adapter.getTotalMoney(), sub, coupon != null && sub > 0 ? coupon.couponId : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == RQ_START || requestCode == RQ_END) {
            // A returned site replaces the start or end site and re-runs the estimate; a null site
            // leaves everything unchanged.
            Site site = data.getParcelableExtra("this is site flag");
            if (site == null) return;
            if (requestCode == RQ_START) {
                startSite = site;
                tvStart.setText(site.name);
            } else {
                endSite = site;
                tvEnd.setText(site.name);
            }
            estimate();
        } else if (requestCode == RQ_MEMO) {
            tvMark.setText(data.getStringExtra(MemoActivity.MEMO_TEXT));
        } else if (requestCode == RQ_CONTACTS) {
            // If no contact phone can be read, the existing phone text stays.
            PhoneHelper.UserPhone phone = PhoneHelper.handleResult(this, resultCode, data);
            if (phone != null) etPhone.setText(phone.phoneNo);
        }
    }

    @Override
    public void showCars(List<CarTypeBean> cars) {
        // Each call builds a new adapter from the given list, so earlier counts are not carried
        // over, then requests the estimate.
        adapter = new ZCCarAdapter(this, cars);
        adapter.setOnNumberChangeListener(this);
        rvCar.setAdapter(adapter);
        estimate();
    }

    @Override
    public void onNumberChange(int position, int action, CarTypeBean bean) {
        // action is added to the count, so it works as a signed step.
        bean.carNumber += action;
        showTotal();
    }

    @Override
    public void showCoupon(Coupon2 coupon) {
        showTotal();
    }

    @Override
    public void setPriceState(int state) {
        priceState.setStatus(state);
        // Only status 10001 recomputes the total; other states just switch the price view.
        if (state == 10001) showTotal();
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
    public void createSucceed() {
        // After success, opens the order list for this service and closes this screen so Back does
        // not return to the filled form.
        ARouter.getInstance().build("/base/OrderActivity")
                .withString("this_is_service_flag", "service_zhuanche").navigation();
        finish();
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }
}
