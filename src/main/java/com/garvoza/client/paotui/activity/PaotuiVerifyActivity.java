/*
 * Collects an errand order whose form rows are configured by a service type passed in the
 * launching Intent, shows the estimated price, and submits the order through the presenter.
 * initOnCreate picks one type from a JSON list, and initViews shows or hides each row by reading
 * the sorted typeDetailed list at fixed positions 0 to 13. checkParameter reads the same positions
 * again to validate before submitting. Site, contact, coupon and photo pickers return through
 * onActivityResult, which updates the shared fields and asks the presenter for a new estimate. The
 * presenter answers through the view callbacks, and showCash stores the budget and coupon that
 * ensureOrder, normalPay and prePay later read.
 */
package com.garvoza.client.paotui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.UsualSiteActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.adapter.SiteAdapter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.view.HorizontalPageLayoutManager;
import com.garvoza.client.base.view.PagingScrollHelper;
import com.garvoza.client.base.view.PayDialog;
import com.garvoza.client.base.view.TimePickerDialog;
import com.garvoza.client.base.view.decoration.DividerItemDecoration;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.PhoneHelper;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MoneyWatcher;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.adapter.PTPicAdapter;
import com.garvoza.client.paotui.adapter.PTServiceAdapter;
import com.garvoza.client.paotui.adapter.PTType2Adapter;
import com.garvoza.client.paotui.contract.PTVerifyContract;
import com.garvoza.client.paotui.entry.PTType;
import com.garvoza.client.paotui.model.PTVModelImp;
import com.garvoza.client.paotui.presenter.PTVPresenter;

import java.io.File;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * Screen reachable by route path; besides the view contract it listens for tip clicks,
 * search-state clicks and site picks from the search overlay.
 */
@Route(path = "/paotui/PaotuiVerifyActivity")
public class PaotuiVerifyActivity extends MVPActivity<PTVPresenter, PTVModelImp> implements PTVerifyContract.PTVView, PTType2Adapter.OnSingleClickListener, MultiStateView.OnClickStateListener, SiteAdapter.OnSiteClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pt_rv)
    RecyclerView ptRV;

    @BindView(R.id.et_things)
    EditText etThings;
    @BindView(R.id.buy_title)
    TextView tvBuy;
    @BindView(R.id.buy_edit)
    EditText etBuy;

    @BindView(R.id.pt_out_time_txt)
    TextView tvTimeTitle;
    @BindView(R.id.pt_end_place)
    TextView ptEndPlace;
    @BindView(R.id.pt_start_place)
    TextView ptStartPlace;
    @BindView(R.id.total_money)
    TextView tvTotalMoney;
    @BindView(R.id.coupon_money)
    TextView tvCoupon;
    /**
     * Holds either the text "现在" set in initViews or a time formatted from the picker; normalPay
     * and prePay parse it back into milliseconds.
     */
    @BindView(R.id.pt_out_time)
    TextView appointTime;

    @BindView(R.id.start_detail)
    EditText etStartDetail;
    @BindView(R.id.start_title)
    TextView tvST;
    @BindView(R.id.end_detail)
    EditText etDetail;
    @BindView(R.id.end_title)
    TextView tvTitle;

    @BindView(R.id.start_contract_name)
    EditText startContractName;
    @BindView(R.id.start_contract_phone)
    EditText startContractPhone;
    @BindView(R.id.start_contract_txt)
    TextView sContractTitle;
    @BindView(R.id.end_contract_name)
    EditText endContractName;
    @BindView(R.id.end_contract_phone)
    EditText endContractPhone;
    @BindView(R.id.end_contract_txt)
    TextView eContractTitle;
    @BindView(R.id.et_weight)
    EditText etWeight;
    /**
     * While checked, the goods price is cleared and locked, and getOtherMoney counts the goods as
     * zero.
     */
    @BindView(R.id.unknown_price)
    CheckBox cbUnknownPrice;
    @BindView(R.id.edit_price)
    EditText etPrice;
    @BindView(R.id.edit_reward)
    EditText etReward;

    @BindView(R.id.start_place_con)
    View startPlace;
    @BindView(R.id.end_place_con)
    View endPlace;
    @BindView(R.id.change_icon)
    View changePlace;
    @BindView(R.id.s_phone_view)
    View sPhoneView;
    @BindView(R.id.end_phone_view)
    View ePhoneView;
    @BindView(R.id.start_detail_view)
    View startDetailView;
    @BindView(R.id.end_detail_view)
    View endDetailView;
    @BindView(R.id.phone_center)
    View phoneCenter;   //  开始、结束联系人 和 联系电话的父布局

    @BindView(R.id.pt_service_rv)
    RecyclerView ptServiceRv;

    @BindView(R.id.hint_take_photo)
    TextView hintTakePhoto;
    @BindView(R.id.photo_view)
    View photoView;
    @BindView(R.id.pt_photo_rv)
    RecyclerView rvPhoto;

    @BindView(R.id.rl_things)
    View thingsView;
    @BindView(R.id.ll_need)
    View llNeed;
    @BindView(R.id.pt_set_time_rel)
    View timeView;
    @BindView(R.id.service_view)
    View serviceView;
    @BindView(R.id.view_weight)
    View weightView;
    @BindView(R.id.price_con)
    View priceView;
    @BindView(R.id.reward_con)
    View rewardView;
    @BindView(R.id.ensure)
    Button btnEnsure;

    @BindView(R.id.root_view)
    View rootView;
    /**
     * Its state gates submission: ensureOrder proceeds only in state 10001, which is the state
     * estimateSucceed sets.
     */
    @BindView(R.id.price_state)
    MultiStateView statePrice;

    /**
     * Shows the state of the in-city site search inside the filtrate overlay.
     */
    @BindView(R.id.state_view)
    MultiStateView stateView;
    /**
     * Overlay holding the search results; showFiltrate is the only code here that shows or hides
     * it, and the back key closes it first.
     */
    @BindView(R.id.filtrate)
    View filtrate;
    @BindView(R.id.rv_filtrate)
    RecyclerView rvFiltrate;

    private static final String TAG = "PaotuiVerifyActivity";
    /**
     * Request codes for startActivityForResult. The photo result arrives with code 101 and is
     * handled separately; any unmatched code is treated as a payment result.
     */
    private static final int RQ_START_USUAL = 1;
    private static final int RQ_END_USUAL = 2;
    private static final int RQ_S_CONTACTS = 3;
    private static final int RQ_E_CONTACTS = 4;
    private static final int RQ_START_SITE = 5;
    private static final int RQ_END_SITE = 6;
    private static final int RQ_CHOICE_COUPON = 7;


    private PTPicAdapter photoAdapter;
    private PTServiceAdapter ptServiceAdapter;
    private PTType2Adapter ptTipAdapter;
    private SiteAdapter ptSiteAdapter;

    /**
     * Origin and destination of the order. setOneView seeds both from currentSite, the
     * "start_site" extra, and the site pickers and the search overlay replace them later.
     */
    private Site startSite, endSite, currentSite;
    /**
     * Last estimate, set only by showCash. It stays null until the first estimate, and ensureOrder
     * refuses to submit while it is null.
     */
    private Budget mBudget;
    /**
     * Parts of the picked appointment time, set only when the time dialog is confirmed; they are
     * read only when the displayed time is not "now".
     */
    private String dayStr, hourStr, minStr;
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Coupon chosen for the order, or null. couponIndex is its position in the presenter's list
     * and starts at 0; it is sent back to the coupon screen.
     */
    private Coupon2 mCoupon2;
    private int couponIndex;

    /**
     * couponShouldPay is the budget money after the coupon deduction, floored at zero, without
     * goods price or reward. mCouponSubMoney is that deduction and is sent with prepaid orders.
     */
    private double couponShouldPay, mCouponSubMoney;
    /**
     * Read from the "errandPrePay" preference in initViews; it decides whether ensureOrder opens
     * the payment dialog.
     */
    private boolean mIsPrePay;

    /**
     * Checks run in this order: required fields, a finished estimate, the blacklist flag. Only
     * then is the payment type chosen.
     */
    @OnClick(R.id.ensure)
    void ensureOrder() {
        if (!checkParameter())
            return;
        //  没有预估价 或是预估失败就不能 保存数据
        if (statePrice.getCurrentState() != 10001 || mBudget == null) {
            MToast.showToast(this, "预估价格失败");
            return;
        }

        SharedPreferences sp = App.getMyPreferences();

        if (sp.getBoolean("memberInBlackList", false)) {  //  判断当前用户是否是黑名单用户
            MToast.showToast(this, R.string.back_list);
            return;
        }

        // Example: budget money 12 with a coupon worth 15 gives couponShouldPay = max(0, 12 - 15)
        // = 0, so payType becomes "coupon". With no coupon, couponShouldPay equals the money, and
        // payType stays "balance" unless the money is 0.
        String payType = "balance";
        if (couponShouldPay <= 0 && mBudget.money > 0) {
            payType = "coupon";
        }

        // With prepay on, the dialog lists the channels enabled in preferences, and balance is
        // always offered. External channels go to prePay, while balance and sign go to normalPay
        // with pay set to true. The return keeps the direct normalPay below from also running.
        if (mIsPrePay) {
            boolean aliPay = sp.getBoolean("aliPay", false);
            boolean wxPay = sp.getBoolean("wxPay", false);
            boolean unionPay = sp.getBoolean("unionPay", false);
            boolean canSignPay = sp.getBoolean("can_sign_pay", false);
            boolean bestPay = sp.getBoolean("bestpay", false);

            new PayDialog.Builder(this)
                    .setAliPay(aliPay)
                    .setWxPay(wxPay)
                    .setBalance(true)
                    .setUnion(unionPay)
                    .setBest(bestPay)
                    .setOverdraw(canSignPay)
                    .setCancelOutside(true)
                    .setPayMoney(CommonUtil.s2d(tvTotalMoney.getText().toString()))
                    .setPayClickListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void toPay(int which) {
                            // Each choice starts exactly one request. A type not listed here does
                            // nothing and leaves the dialog's result unused.
                            switch (which) {
                                case PayDialog.TYPE_WX:
                                    prePay("weixin");
                                    break;

                                case PayDialog.TYPE_ALIPAY:
                                    prePay("alipay");
                                    break;

                                case PayDialog.TYPE_UNION:
                                    prePay("unionpay");
                                    break;

                                case PayDialog.TYPE_BEST:
                                    prePay("bestpay");
                                    break;

                                case PayDialog.TYPE_BALANCE:
                                    normalPay("balance", true);
                                    break;

                                case PayDialog.TYPE_SIGN:
                                    normalPay("sign", true);
                                    break;

                            }
                        }
                    })
                    .create()
                    .show();
            return;
        }

        // Without prepay the order is created directly, with the type chosen above and pay set to
        // false.
        normalPay(payType, false);
    }

    /**
     * Gathers the form into one createPtOrder call. The appointment time stays -1 when the time
     * row is hidden, and the coupon id stays -1 when no coupon is chosen.
     */
    private void normalPay(String payType, boolean pay) {
        String appointTimeStr = appointTime.getText().toString();
        long appointTime = -1;
        //  时间选择
        if (timeView.getVisibility() == View.VISIBLE) {
            // The text "现在" in either script form, or an empty text, means "now". Any other text
            // is rebuilt from the three stored picker parts.
            if (TextUtils.equals("現在", appointTimeStr) || TextUtils.equals("现在", appointTimeStr) || TextUtils.isEmpty(appointTimeStr))
                appointTime = System.currentTimeMillis();
            else {
                appointTime = TimePickerDialog.getTime(dayStr, hourStr, minStr);
                // A picked time that has already passed stops the submission with a toast, so no
                // request is sent.
                if (appointTime < System.currentTimeMillis()) {
                    MToast.showToast(this, R.string.server_time_error);
                    return;
                }
            }
        }

        // Service and tip strings stay null when their adapters were never created, for example
        // when the type has no tips.
        String serviceStr = null, tipStr = null;
        if (ptServiceAdapter != null) {
            serviceStr = ptServiceAdapter.getServiceStr();
        }
        if (ptTipAdapter != null) {
            tipStr = ptTipAdapter.getTipStr();
        }

        long couponId = -1;
        if (mCoupon2 != null)
            couponId = mCoupon2.couponId;

        List<File> images = null;
        if (photoAdapter != null) {
            images = photoAdapter.getPhotoFiles();
        }

        mPresenter.createPtOrder(startSite, endSite, mBudget, appointTime, couponId, images, etThings.getText().toString(),
                startContractPhone.getText().toString(), endContractPhone.getText().toString(),
                etWeight.getText().toString(), etBuy.getText().toString(), etPrice.getText().toString(), etReward.getText().toString(),
                serviceStr, tipStr, etStartDetail.getText().toString(), etDetail.getText().toString(),
                pay, payType);
    }

    /**
     * Builds the same values as normalPay, but sends them with createPreOrder together with the
     * payment channel, the displayed total and the coupon deduction.
     */
    private void prePay(String paymentChannel) {
        String appointTimeStr = appointTime.getText().toString();
        long appointTime = -1;
        //  时间选择
        if (timeView.getVisibility() == View.VISIBLE) {
            if (TextUtils.equals("現在", appointTimeStr) || TextUtils.equals("现在", appointTimeStr) || TextUtils.isEmpty(appointTimeStr))
                appointTime = System.currentTimeMillis();
            else {
                appointTime = TimePickerDialog.getTime(dayStr, hourStr, minStr);
                if (appointTime < System.currentTimeMillis()) {
                    MToast.showToast(this, R.string.server_time_error);
                    return;
                }
            }
        }

        String serviceStr = null, tipStr = null;
        if (ptServiceAdapter != null) {
            serviceStr = ptServiceAdapter.getServiceStr();
        }
        if (ptTipAdapter != null) {
            tipStr = ptTipAdapter.getTipStr();
        }

        long couponId = -1;
        if (mCoupon2 != null)
            couponId = mCoupon2.couponId;

        List<File> images = null;
        if (photoAdapter != null) {
            images = photoAdapter.getPhotoFiles();
        }

        // The total is re-read from the screen, so it matches the amount shown in the payment
        // dialog.
        double totalMoney = CommonUtil.s2d(tvTotalMoney.getText());

        mPresenter.createPreOrder(startSite, endSite, mBudget, appointTime, couponId, images, etThings.getText().toString(),
                startContractPhone.getText().toString(), endContractPhone.getText().toString(),
                etWeight.getText().toString(), etBuy.getText().toString(), etPrice.getText().toString(), etReward.getText().toString(),
                serviceStr, tipStr, etStartDetail.getText().toString(), etDetail.getText().toString(),
                paymentChannel, totalMoney, mCouponSubMoney);
    }

    /**
     * Does nothing while the presenter holds no coupons. The list is passed as JSON along with the
     * current index, and the picked index comes back under RQ_CHOICE_COUPON.
     */
    @OnClick(R.id.coupon_money)
    void choiceCoupon() {
        List<Coupon2> list = mPresenter.getAllCoupon();
        if (list == null || list.isEmpty())
            return;

        Intent intent = new Intent(this, ValidCouponActivity.class);
        intent.putExtra("coupon_index", couponIndex);
        intent.putExtra("coupon_list", GsonUtil.toJson(list));
        startActivityForResult(intent, RQ_CHOICE_COUPON);
    }

    @OnClick(R.id.img_wen)
    void toFeeDetail() {
        // The budget is null before the first estimate. The extra amount is the goods price plus
        // the reward, as the total uses it.
        Intent intent = new Intent(this, PTFeeDetailActivity.class);
        intent.putExtra("budget", mBudget);
        intent.putExtra("goods_thanks_money", getOtherMoney());
        startActivity(intent);
    }

    /**
     * 选择时间
     */
    @OnClick(R.id.pt_set_time_rel)
    void choiceTime() {
        // Only the confirm button stores the day, hour and minute and rewrites the shown time.
        // Cancelling keeps the previous choice.
        TimePickerDialog.Builder timeBuilder = new TimePickerDialog.Builder(this);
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
                dayStr = timeBuilder.getDayStr();
                hourStr = timeBuilder.getHourStr();
                minStr = timeBuilder.getMinStr();
                appointTime.setText(TimePickerDialog.showTime(dayStr, hourStr, minStr));
                dialog.dismiss();
            }
        });
        timeBuilder.create().show();
    }

    /**
     * 开始位置详情
     */
    @OnClick(R.id.pt_start_place)
    void toStartPlace() {
        // The picked site returns under RQ_START_SITE, and onActivityResult then asks for a new
        // estimate.
        Intent intent = new Intent(this, ChoiceSiteActivity.class);
        startActivityForResult(intent, RQ_START_SITE);
    }

    /**
     * 到达位置详情
     */
    @OnClick(R.id.pt_end_place)
    void toEndPlace() {
        Intent intent = new Intent(this, ChoiceSiteActivity.class);
        startActivityForResult(intent, RQ_END_SITE);
    }

    /**
     * 访问常用位置
     */
    @OnClick(R.id.pt_start_common)
    void toStartCommon() {
        // Saved sites return under RQ_START_USUAL, which is handled the same way as RQ_START_SITE.
        Intent intent = new Intent(this, UsualSiteActivity.class);
        startActivityForResult(intent, RQ_START_USUAL);
    }

    @OnClick(R.id.pt_end_common)
    void toEndCommon() {
        Intent intent = new Intent(this, UsualSiteActivity.class);
        startActivityForResult(intent, RQ_END_USUAL);
    }

    /**
     * Detail texts are swapped only when both detail rows are shown, and the two sites only when
     * both place rows are shown. The two checks are independent.
     */
    @OnClick(R.id.change_icon)
    void changeSite() {
        if (startDetailView.getVisibility() == View.VISIBLE && endDetailView.getVisibility() == View.VISIBLE) {
            String start = etStartDetail.getText().toString();
            String end = etDetail.getText().toString();

            etStartDetail.setText(end);
            etDetail.setText(start);
        }

        if (startPlace.getVisibility() == View.VISIBLE && endPlace.getVisibility() == View.VISIBLE) {
            Site s = startSite;
            startSite = endSite;
            endSite = s;

            // Either site can still be null here, in which case its label is cleared.
            ptStartPlace.setText(startSite == null ? null : startSite.name);
            ptEndPlace.setText(endSite == null ? null : endSite.name);
        }
    }

    /**
     * Name and phone move together as a pair, and only when both phone rows are shown.
     */
    @OnClick(R.id.change_phone_icon)
    void changePhone() {
        if (sPhoneView.getVisibility() == View.VISIBLE && ePhoneView.getVisibility() == View.VISIBLE) {
            String phone = startContractPhone.getText().toString();
            String name = startContractName.getText().toString();
            startContractPhone.setText(endContractPhone.getText().toString());
            startContractName.setText(endContractName.getText().toString());

            endContractPhone.setText(phone);
            endContractName.setText(name);
        }
    }

    /**
     * Checking clears the price field, which triggers PriceTextWatcher, and then recomputes the
     * total with the goods counted as zero. Unchecking only re-enables the field, so the total
     * changes when the user types again.
     */
    @OnCheckedChanged(R.id.unknown_price)
    void checkPrice(boolean check) {
        if (check) {
            etPrice.setText(null);
            etPrice.setEnabled(false);
            showCash(mBudget, mCoupon2);
        } else
            etPrice.setEnabled(true);
    }

    @OnClick(R.id.filtrate)
    void hide() {
        showFiltrate(false);
    }

    @OnClick(R.id.contract_icon_1)
    void toSContract() {
        getContacts(RQ_S_CONTACTS);
    }

    @OnClick(R.id.contract_icon_2)
    void toEContract() {
        getContacts(RQ_E_CONTACTS);
    }

    /**
     * 选择图片，最多 5 张
     */
    @OnClick(R.id.photo_view)
    void choicePhoto() {
        if (photoAdapter == null || photoAdapter.getItemCount() >= 5) {
            MToast.showToast(this, R.string.pt_upload_limit);
            return;
        }

        PhotoPicker.builder()
                .setPhotoCount(1)
                .setPreviewEnabled(false)
                .setCrop(true)
                .setCropXY(450, 450)
                .setCropColors(R.color.colorPrimaryDark, R.color.colorPrimaryDark)
                .start(this);
    }

    /**
     * Asks for READ_CONTACTS with permission request code 1. Once granted, the contact picker
     * opens with contactsCode, so its result reaches the matching RQ_S_CONTACTS or RQ_E_CONTACTS
     * branch.
     */
    private void getContacts(final int contactsCode) {
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                PhoneHelper.getContacts(PaotuiVerifyActivity.this, contactsCode);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(PaotuiVerifyActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(PaotuiVerifyActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Any missing, empty or unparsable type list, or an index outside it, closes the screen
        // before any view or presenter setup.
        currentSite = getIntent().getParcelableExtra("start_site");
        int tIndex = getIntent().getIntExtra("pao_tui_index", 0);
        String jsonStr = getIntent().getStringExtra("pao_tui_type");
        List<PTType> mList = GsonUtil.parseToList(jsonStr, PTType[].class);
        if (mList == null || mList.isEmpty() || tIndex >= mList.size() || tIndex < 0) {
            MToast.showToast(this, R.string.data_error);
            finish();
            return;
        }

        PTType mType = mList.get(tIndex);
        initViews(mType);
        initTips(mType);

        // The presenter gets the type only after the views are built, and coupons are queried
        // after that.
        mPresenter.setActivity(this);
        mPresenter.setPTType(mType);
        mPresenter.queryCoupons();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pt_activity_verify;
    }

    private void initViews(PTType mType) {
        SharedPreferences sp = App.getMyPreferences();
        // Prepay mode only changes the button label here; the branch itself happens in
        // ensureOrder.
        mIsPrePay = sp.getBoolean("errandPrePay", false);
        if (mIsPrePay) {
            btnEnsure.setText(R.string.pt_to_prepay);
        } else {
            btnEnsure.setText(R.string.pt_create_order);
        }

        // Tapping the price view while it is in the failed state (10004) asks the presenter to
        // estimate again.
        statePrice.setOnClickStateListener(new MultiStateView.OnClickStateListener() {
            @Override
            public void onClickState(int state, View view) {
                //  预估失败页，点击重新预估
                if (state == 10004) {
                    mPresenter.rePrice();
                }
            }
        });

        setToolbar(toolbar, mType.typeName);

        // Without details, none of the setup below runs: every row keeps its layout visibility, no
        // photo or service adapter is created, and no field watchers are added.
        if (mType.typeDetailed == null || mType.typeDetailed.isEmpty()) {
            LogUtil.e(TAG, "mType.typeDetailed or typeDetailed is empty ");
            return;
        }

        List<PTType.TypeDetailed> typeDetailedList = mType.typeDetailed;
        // Positions 0 to 13 refer to this sorted order; checkParameter sorts the same list again
        // so its positions line up.
        Collections.sort(typeDetailedList);

        // Row mapping by position: 0 need, 1 time, 2 start place, 3 start detail, 4 end place, 5
        // end detail, 6 and 7 contact phones, 8 weight, 9 price, 10 reward, 11 photos, 12 things,
        // 13 services.
        setOneView(typeDetailedList, 0, llNeed, etBuy, tvBuy);
        setOneView(typeDetailedList, 1, timeView, appointTime, tvTimeTitle);
        setOneView(typeDetailedList, 2, startPlace, ptStartPlace, null);
        setOneView(typeDetailedList, 3, startDetailView, etStartDetail, tvST);
        setOneView(typeDetailedList, 4, endPlace, ptEndPlace, null);
        setOneView(typeDetailedList, 5, endDetailView, etDetail, tvTitle);
        setOneView(typeDetailedList, 6, sPhoneView, startContractPhone, sContractTitle);
        setOneView(typeDetailedList, 7, ePhoneView, endContractPhone, eContractTitle);
        setOneView(typeDetailedList, 8, weightView, etWeight, null);
        setOneView(typeDetailedList, 9, priceView, etPrice, null);
        setOneView(typeDetailedList, 10, rewardView, etReward, null);
        setOneView(typeDetailedList, 11, photoView, hintTakePhoto, null);
        setOneView(typeDetailedList, 12, thingsView, etThings, null);
        setOneView(typeDetailedList, 13, serviceView, null, null);

        // Set after setOneView, which clears the text of a shown time row.
        appointTime.setText("现在");

        // The photo adapter exists only when the photo row is shown. choicePhoto and
        // checkOneParameter treat a missing adapter as having no photos.
        if (photoView.getVisibility() == View.VISIBLE) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvPhoto.setLayoutManager(manager);
            photoAdapter = new PTPicAdapter(this, hintTakePhoto);
            rvPhoto.setAdapter(photoAdapter);
        }

        // The shared contacts layout is hidden unless both the start and end phone rows are shown.
        if (sPhoneView.getVisibility() != View.VISIBLE || ePhoneView.getVisibility() != View.VISIBLE)
            phoneCenter.setVisibility(View.GONE);

        // The swap icon is hidden when either end has neither a place row nor a detail row.
        if ((startPlace.getVisibility() != View.VISIBLE && startDetailView.getVisibility() != View.VISIBLE)
                || (endPlace.getVisibility() != View.VISIBLE && endDetailView.getVisibility() != View.VISIBLE))
            changePlace.setVisibility(View.GONE);

        // Shows the sites that setOneView seeded from currentSite.
        if (startSite != null) {
            ptStartPlace.setText(startSite.name);
        }
        if (endSite != null) {
            ptEndPlace.setText(endSite.name);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ptServiceRv.setLayoutManager(manager);
        ptServiceAdapter = new PTServiceAdapter(mType.typeServise);
        ptServiceRv.setAdapter(ptServiceAdapter);

        etBuy.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etStartDetail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etDetail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        startContractPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        startContractName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        endContractPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        endContractName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etWeight.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etThings.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etReward.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Watchers are added after setOneView has cleared the fields, so that clearing does not
        // trigger them. Price and reward changes recompute the total through showCash.
        etPrice.addTextChangedListener(new PriceTextWatcher());
        etReward.addTextChangedListener(new PriceTextWatcher());
        etWeight.addTextChangedListener(new MoneyWatcher(etWeight).setLimit(1));
        // Weight has two watchers: a MoneyWatcher on the input, then this one, which passes the
        // parsed weight to the presenter.
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double weight = CommonUtil.s2d(s.toString());
                mPresenter.setWeight(weight);
            }
        });
    }

    /**
     * Shows a row when its entry is required or marked to show, and hides it otherwise. A list
     * shorter than position + 1 or a null entry leaves the row as it is.
     */
    private void setOneView(List<PTType.TypeDetailed> list, int position, View rowView, TextView ev, TextView tv) {
        if (list == null || list.isEmpty() || position >= list.size())
            return;

        // A null entry leaves the row and any prefilled values untouched.
        PTType.TypeDetailed td = list.get(position);
        if (td == null)
            return;

        // A row is shown when it is either required or marked to show. A shown field gets the
        // entry's prompt as hint, and its text is cleared.
        if (td.isRequire == 1 || td.isShow == 1) {
            rowView.setVisibility(View.VISIBLE);
            if (ev != null) {
                ev.setHint(td.prompt);
                ev.setText(null);
            }
            if (tv != null) {
                tv.setText(td.name);
            }
        } else {
            rowView.setVisibility(View.GONE);
        }

        // Both sites are seeded from currentSite whenever entries 2 and 4 exist, even if those
        // rows end up hidden.
        if (position == 2) {
            startSite = currentSite;
        }

        if (position == 4) {
            endSite = currentSite;
        }

        // Entries 6 and 7 prefill the contacts with the stored, AES-encrypted phone (decrypted
        // with AesUtil.KEY) and the stored user name, even when the row is hidden.
        if (position == 6) {
            String aesPhone = App.getMyPreferences().getString("phone", null);
            String phone = AesUtil.aesDecrypt(aesPhone, AesUtil.KEY);
            String name = App.getMyPreferences().getString("user_name", null);
            startContractPhone.setText(phone);
            startContractName.setText(name);
        }

        if (position == 7) {
            String aesPhone = App.getMyPreferences().getString("phone", null);
            String phone = AesUtil.aesDecrypt(aesPhone, AesUtil.KEY);
            String name = App.getMyPreferences().getString("user_name", null);
            endContractPhone.setText(phone);
            endContractName.setText(name);
        }
    }

    private boolean checkParameter() {
        // Reads the type from the presenter, not from the Intent, so it depends on setPTType
        // having run in initOnCreate.
        PTType mType = mPresenter.getPTType();
        if (mType == null || mType.typeDetailed == null) {
            MToast.showToast(this, R.string.data_error);
            return false;
        }
        if (mType.typeDetailed.isEmpty()) {
            MToast.showToast(this, R.string.data_error);
            return false;
        }

        List<PTType.TypeDetailed> list = mType.typeDetailed;
        Collections.sort(list);

        // The order must match setOneView's positions 0 to 12, because index i of this array is
        // checked against sorted entry i.
        TextView[] tvs = new TextView[] {etBuy, appointTime, ptStartPlace, etStartDetail,
                ptEndPlace, etDetail, startContractPhone, endContractPhone, etWeight, etPrice, etReward
                , hintTakePhoto, etThings};

        // Stops at the first failing field, with that field's toast. Example: a list with 10
        // entries passes positions 0 to 9 and then fails at position 10 with the data-error toast.
        for (int i = 0; i < tvs.length; i++) {
            if (!checkOneParameter(list, i, tvs[i]))
                return false;
        }

        // Entry 13 is the service row. When it is required, at least one service must be selected,
        // which shows as a non-empty service string.
        PTType.TypeDetailed detailed = list.size() > 13 ? list.get(13) : null;
        if (detailed == null)
            return true;
        if (ptServiceAdapter == null)
            return true;

        String serviceStr = ptServiceAdapter.getServiceStr();
        if (detailed.isRequire == 1 && TextUtils.isEmpty(serviceStr)) {
            MToast.showToast(this, "请选择附加服务");
            return false;
        }

        return true;
    }

    /**
     * Unlike setOneView, which just skips a missing entry, a missing or null entry here counts as
     * a data error and blocks submission.
     */
    private boolean checkOneParameter(List<PTType.TypeDetailed> list, int position, TextView tv) {
        if (list == null || list.isEmpty()) {
            MToast.showToast(this, R.string.data_error);
            return false;
        }
        if (position >= list.size()) {
            MToast.showToast(this, R.string.data_error);
            return false;
        }

        PTType.TypeDetailed detailed = list.get(position);
        if (detailed == null) {
            MToast.showToast(this, R.string.data_error);
            return false;
        }

        // Positions 9 (price) and 11 (photos) are left out of the plain empty-text check because
        // they have their own rules below.
        if (detailed.isRequire == 1 && TextUtils.isEmpty(tv.getText())
                && position != 11 && position != 9) {
            MToast.showToast(this, detailed.name + "不能为空");
            return false;
        }

        // A required price may stay empty only while the unknown-price box is checked.
        if (position == 9 && detailed.isRequire == 1 && !cbUnknownPrice.isChecked()) {
            if (TextUtils.isEmpty(tv.getText())) {
                MToast.showToast(this, detailed.name + "不能为空");
                return false;
            }
        }

        // Required photos are counted in the adapter, because the hint view's text is not the
        // photo data.
        if (position == 11 && detailed.isRequire == 1) {
            if (photoAdapter == null || photoAdapter.getItemCount() <= 0) {
                MToast.showToast(this, detailed.name + "不能为空");
                return false;
            }
        }

        return true;
    }

    private void initTips(PTType mType) {
        // With no tips, the tip list is hidden and the search overlay's list and state listener
        // are never set up.
        if (mType == null || mType.typeTips == null || mType.typeTips.isEmpty()) {
            ptRV.setVisibility(View.GONE);
            return;
        }

        HorizontalPageLayoutManager manager;
        int tipHeight;
        // Up to 4 tips use one row of 4 at 70dp. More tips use two rows of 4 at 130dp; for
        // example, 6 tips get the 2 by 4 pages and 130dp.
        if (mType.typeTips.size() <= 4) {
            manager = new HorizontalPageLayoutManager(1, 4);
            tipHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        } else {
            tipHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, getResources().getDisplayMetrics());
            manager = new HorizontalPageLayoutManager(2, 4);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tipHeight);
        ptRV.setLayoutParams(params);
        ptRV.setLayoutManager(manager);
        ptRV.addItemDecoration(new DividerItemDecoration(this));
        // The adapter reports taps through onSingleClick, which opens the site search with the
        // tapped key.
        ptTipAdapter = new PTType2Adapter(this, mType.typeTips, !"1".equals(mType.allowTips));
        ptTipAdapter.setSingleClickListener(this);
        ptRV.setAdapter(ptTipAdapter);
        scrollHelper.setUpRecycleView(ptRV);

        // The result list for the search overlay; its site taps come back through onSiteClick.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager.setAutoMeasureEnabled(true);
        rvFiltrate.setLayoutManager(manager1);
        ptSiteAdapter = new SiteAdapter();
        ptSiteAdapter.setOnSiteClickListener(this);
        rvFiltrate.setAdapter(ptSiteAdapter);

        stateView.setOnClickStateListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that is not RESULT_OK, or that carries no Intent, is only logged, and nothing
        // on the form changes.
        if (resultCode != RESULT_OK) {
            LogUtil.e(TAG, "request fail");
            return;
        }
        if (data == null) {
            LogUtil.e(TAG, "request fail, intent data is null");
            return;
        }

        switch (requestCode) {
            case 101:
                //  拍照 / 选图返回
                if (photoAdapter != null) {
                    String imgPath = data.getStringExtra("CAMEAR_PATH");
                    photoAdapter.addPhoto(imgPath);
                }
                break;
            case RQ_START_USUAL:
            // A new start site triggers an estimate with both current sites. The end site may
            // still be null at this point.
            case RQ_START_SITE: {
                Site site = data.getParcelableExtra("this is site flag");
                if (site == null)
                    return;
                startSite = site;
                ptStartPlace.setText(startSite.name);
                mPresenter.estimateThePrice(startSite, endSite);
            } break;
            case RQ_END_USUAL:
            case RQ_END_SITE: {
                Site site = data.getParcelableExtra("this is site flag");
                if (site == null)
                    return;
                endSite = site;
                ptEndPlace.setText(endSite.name);
                mPresenter.estimateThePrice(startSite, endSite);
            } break;
            case RQ_S_CONTACTS: {
                // An unreadable contact shows a toast and leaves both contact fields unchanged.
                PhoneHelper.UserPhone userPhone = PhoneHelper.handleResult(this, resultCode, data);
                if (userPhone == null) {
                    MToast.showToast(this, R.string.phone_fail);
                    return;
                }

                startContractPhone.setText(userPhone.phoneNo);
                startContractName.setText(userPhone.name);
            } break;
            case RQ_E_CONTACTS: {
                PhoneHelper.UserPhone userPhone = PhoneHelper.handleResult(this, resultCode, data);
                if (userPhone == null) {
                    MToast.showToast(this, R.string.phone_fail);
                    return;
                }

                endContractPhone.setText(userPhone.phoneNo);
                endContractName.setText(userPhone.name);
            } break;
            case PaotuiVerifyActivity.RQ_CHOICE_COUPON: {
                // An index the presenter cannot resolve returns null, and the previous coupon and
                // index are kept.
                int couponIndex = data.getIntExtra("coupon_index", 0);
                Coupon2 coupon = mPresenter.getCoupon(couponIndex);
                if (coupon == null)
                    return;

                this.couponIndex = couponIndex;
                mCoupon2 = coupon;
                mPresenter.setCoupon(mCoupon2);
                // With no estimate yet, showCash returns at once. The coupon is still stored, so
                // it is applied when the estimate arrives.
                showCash(mBudget, mCoupon2);
            } break;
            default:
                // Codes not handled above are treated as payment results.
                handleOtherPayResult(data);
                break;
        }
    }

    /**
     * Handles two result shapes: a "pay_result" extra compared case-insensitively with fail,
     * cancel and success, or a "result" text that counts as success when it contains "支付成功". Any
     * other value is ignored.
     */
    private void handleOtherPayResult(Intent data) {
        if (data == null || data.getExtras() == null)
            return;

        if (data.hasExtra("pay_result")) {
            String payResult = data.getExtras().getString("pay_result");
            if ("fail".equalsIgnoreCase(payResult)) {
                MToast.showToast(this, R.string.base_pay_fail);
            } else if ("cancel".equalsIgnoreCase(payResult)) {
                MToast.showToast(this, R.string.base_cancel_pay);
            } else if ("success".equalsIgnoreCase(payResult)) {
                createOrderSucceed();
            }
        } else {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result) && result.contains("支付成功"))
                createOrderSucceed();
        }
    }

    /**
     * Idempotent: it shows only when hidden and hides only when shown, so repeated calls do not
     * replay the animations. Enabled follows visibility, so the overlay's click handler runs only
     * while it is shown.
     */
    private void showFiltrate(boolean b) {
        if (b && filtrate.getVisibility() != View.VISIBLE){
            filtrate.setVisibility(View.VISIBLE);
            filtrate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pt_in));
            filtrate.setEnabled(true);
        } else if (!b && filtrate.getVisibility() == View.VISIBLE){
            filtrate.setEnabled(false);
            filtrate.setVisibility(View.GONE);
            filtrate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pt_out));
        }
    }


    @Override
    public void onSingleClick(boolean select, String key) {
        // Deselecting a tip or tapping one with an empty key closes the overlay. Otherwise the
        // overlay opens and the key is searched in the city.
        if (TextUtils.isEmpty(key) || !select) {
            showFiltrate(false);
            return;
        }

        showFiltrate(true);
        mPresenter.searchInCity(key);
    }

    @Override
    public void onClickState(int state, View view) {
        //  内容页或加载中时不收起
        if (state == 10001 || state == 10002) {
            return;
        }
        showFiltrate(false);
    }

    @Override
    public void onSiteClick(Site site) {
        // The start site is replaced only when its row is shown and a start site is already set.
        // The overlay closes in every case.
        if (startPlace.getVisibility() == View.VISIBLE && site != null && startSite != null) {
            startSite = site;
            ptStartPlace.setText(startSite.name);
            mPresenter.estimateThePrice(startSite, endSite);
        }

        showFiltrate(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open overlay and consumes the key instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && filtrate.getVisibility() == View.VISIBLE){
            showFiltrate(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMsg(String mag) {
        MToast.showToast(this, mag);
    }

    @Override
    public void setSearchState(int state) {
        stateView.setStatus(state);
    }

    @Override
    public void searchResult(List<Site> sites) {
        // A null or empty result sets state 10005. Otherwise the content state is set and the list
        // is refilled.
        if (sites == null || sites.isEmpty()) {
            stateView.setStatus(10005);
        } else {
            stateView.setStatus(10001);
            ptSiteAdapter.setData(sites);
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

    /**
     * These three set the price view's state, which ensureOrder checks; only estimateSucceed's
     * 10001 lets an order through.
     */
    @Override
    public void estimateBegin() {
        statePrice.setStatus(10002);
    }

    @Override
    public void estimateFail() {
        statePrice.setStatus(10004);
    }

    @Override
    public void estimateSucceed() {
        statePrice.setStatus(10001);
    }

    @Override
    public void showCash(Budget budget, Coupon2 coupon2) {
        // A null budget leaves the stored budget, coupon and shown amounts unchanged.
        if (budget == null)
            return;

        mBudget = budget;
        mCoupon2 = coupon2;
        // The deduction is reset first, so removing the coupon also removes the amount sent with
        // prepaid orders.
        mCouponSubMoney = 0;
        double others = getOtherMoney();
        double amount = mBudget.money;
        if (coupon2 != null) {
            double cSubMoney = EMUtil.subMoney(coupon2.couponType, coupon2.couponDiscount,
                    coupon2.couponMoney, amount);
            tvCoupon.setText("优惠券已抵扣" + CommonUtil.d2s(cSubMoney, "0.00") + "元");
            // Example: budget money 20, a coupon deduction of 5, a goods price of 30 and a reward
            // of 3 give couponShouldPay 15 and a shown total of 48.00. A deduction larger than the
            // money floors the budget part at 0.
            amount = Math.max(0, amount - cSubMoney);
            mCouponSubMoney = cSubMoney;
        } else {
            tvCoupon.setText("暂无优惠券");
        }
        couponShouldPay = amount;

        tvTotalMoney.setText(CommonUtil.d2s((amount + others), "0.00"));
    }

    @Override
    public void createOrderSucceed() {
        ARouter.getInstance().build("/base/OrderActivity")
                .withString("this_is_service_flag", "service_paotui")
                .navigation();
        finish();
    }

    /**
     * Recomputes the total on every change to the price or reward field, using the stored budget
     * and coupon.
     */
    private class PriceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            showCash(mBudget, mCoupon2);
        }
    }

    /**
     * Goods price plus reward as typed. The goods part counts as 0 while the unknown-price box is
     * checked.
     */
    private double getOtherMoney() {
        double goods = CommonUtil.s2d(etPrice.getText().toString());
        if (cbUnknownPrice.isChecked())
            goods = 0;

        return goods + CommonUtil.s2d(etReward.getText().toString());
    }
}
