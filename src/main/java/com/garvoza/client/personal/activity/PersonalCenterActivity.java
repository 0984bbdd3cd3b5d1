/*
 * Shows the signed-in member's profile page. On creation it sets the toolbar, reads the stored
 * token and the collect flag, and asks the presenter for the points and the member record. The
 * member record is fetched again on every restart. The presenter answers through showMember,
 * memberChanged and the loading and message callbacks. DataInit and the handler only store or show
 * the points, which live in the point field. showMember keeps the member in mMember for the
 * profile and recharge screens, and the other buttons open screens without passing data.
 */
package com.garvoza.client.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.MsgDialog;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;
import com.garvoza.client.personal.bean.JifenBean;
import com.garvoza.client.personal.contract.PersonalCenterContract;
import com.garvoza.client.personal.model.PersonCenterModel;
import com.garvoza.client.personal.presenter.PersonalCenterPresenter;

@Route(path = "/personal/PersonalCenterActivity")
public class PersonalCenterActivity extends MVPActivity<PersonalCenterPresenter, PersonCenterModel>implements PersonalCenterContract.PView{

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.personal_lv)
    ImageView personalLv;
    @BindView(R2.id.personal_head)
    ImageView personalHead;
    @BindView(R2.id.personal_name)
    TextView personalName;
    @BindView(R2.id.personal_balance)
    TextView personalBalance;
    @BindView(R2.id.personal_integral)
    TextView txtIntegral;
    @BindView(R2.id.personal_coupon)
    TextView personalCoupon;
    @BindView(R2.id.personal_number)
    TextView personalNumber;
    @BindView(R2.id.personal_mileage)
    TextView personalMileage;

    @BindView(R2.id.p_collect)
    View viewCollect;
    /**
     * Points text last stored by DataInit or the handler; it stays null until one of them runs,
     * and showMember then prints 0.
     */
    private String point;
    private String token;
    private TextView txtChengjifapiao;

    @OnClick(R2.id.p_order) void toOrder(){ARouter.getInstance().build("/base/OrderActivity").navigation();}
    @OnClick(R2.id.p_settings) void toSetUp(){startActivity(new Intent(this,SetUpActivity.class));}
    /**
     * Sends the member from the last non-null showMember call, which is still null if no member
     * has loaded. The head image runs a shared-element transition named default_head, which
     * animates only if the next screen gives its view the same name.
     */
    @OnClick(R2.id.personal_head) void toPersonalData(){
        Intent intent = new Intent(this,ThePersonalDataActivity.class);
        intent.putExtra("pMember",mMember);
        ActivityCompat.startActivity(this,intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this,personalHead,"default_head").toBundle());
    }
    @OnClick(R2.id.p_expand) void toExpand(){startActivity(new Intent(this, ExpandActivity.class));}
    @OnClick(R2.id.p_account) void toAccount(){startActivity(new Intent(this,AccountActivity.class));}
     @OnClick(R2.id.txt_chengjifapiao)void toChengjifapiao(){startActivity(new Intent(this,ChengjifapiaoActivity.class));}
 @OnClick(R2.id.txt_fapiaolishi)void toFapiaolishi(){startActivity(new Intent(this,FapiaolishiActivity.class));}
    @OnClick(R2.id.p_coupon) void toCoupon(){startActivity(new Intent(this, CouponsActivity.class));}
    @OnClick(R2.id.p_recharge) void toRecharge(){
        Intent intent = new Intent(this,RechargeActivity.class);
        intent.putExtra("pMember",mMember);
        startActivity(intent);
    }
    @OnClick(R2.id.p_message)
    void toMessage() {
        startActivity(new Intent(this, NoticeActivity.class));
    }
    @OnClick(R2.id.p_invoice)
    void toInvoice() {
        startActivity(new Intent(this, InvoiceActivity.class));
    }
    @OnClick(R2.id.p_my_refund)
    void toMyRefund() {
        startActivity(new Intent(this, MyRefundActivity.class));
    }

    @OnClick(R2.id.p_collect)
    void toCollect() {
        ARouter.getInstance().build("/zhuanche/CollectDriverActivity").navigation();
    }

    /**
     * Set only when showMember receives a non-null member; an onRestart reload keeps the old value
     * until a new member arrives.
     */
    private Member mMember;
    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_personal_center));
        token = App.getMyPreferences().getString("cema_token", "");

        // The collect entry is made visible only when this flag is stored as true; otherwise it
        // keeps the visibility from the layout.
        if (App.getMyPreferences().getBoolean("service_zhuanche", false)) {
            viewCollect.setVisibility(View.VISIBLE);
        }

        // Both the DataInit path and showMember write the points label. If showMember runs before
        // a point value is stored, it shows 0 until a later DataInit corrects it.
        mPresenter.loadIntegral();
        mPresenter.loadMemberInfo();

    }

    /**
     * Parses the integral response. Only code "000000" stores the point. Any other code shows the
     * server's message, and a null response shows a fixed failure toast.
     */
    @SuppressLint("SetTextI18n")
    public void DataInit(String msg) {
        if (msg != null) {
            JifenBean bean = JSONObject.parseObject(msg, JifenBean.class);
            if (bean.getCode().equals("000000")) {
                // Stored so that a later showMember keeps this value instead of falling back to 0.
                point = bean.getData().getPoint();
                txtIntegral.setText(getString(R.string.integral) + "：" + point);
            } else {
                Toast.makeText(App.getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "获取积分失败!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the member is reloaded when the user comes back; the points are requested once, in
        // initOnCreate.
        mPresenter.loadMemberInfo();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what equal to 1 is handled, and obj must be a String or the cast throws. The
            // label is not touched, so the new value appears on the next showMember.
            if (msg.what == 1) {
                point = (String) msg.obj;
            }
        }
    };

    @Override
    public void showMember(Member member) {
        // A null member goes to the forced logout dialog instead of leaving the old member data on
        // screen.
        if (member != null) {
            mMember = member;

            Glide.with(this)
                    .load(member.memberHead)
                    .placeholder(R.mipmap.default_head)
                    .dontAnimate()
                    .into(personalHead);

            // equals is called on the literal, so a null member type does not throw and falls
            // through, like any unmatched type, to the normal badge.
            if ("VIP用户".equals(member.memberType)) {
                personalLv.setImageResource(R.mipmap.p_lv_vip);
            } else if ("企业用户".equals(member.memberType)) {
                personalLv.setImageResource(R.mipmap.p_lv_business);
            } else {
                personalLv.setImageResource(R.mipmap.p_lv_normal);
            }

            if (point != null) {
                txtIntegral.setText(getString(R.string.integral) + "：" + point);
            } else {
                txtIntegral.setText(getString(R.string.integral) + "：" + "0");
            }

            // Example: name A, gender B and memberCanSign true give "A  B(" plus the sign-member
            // text plus ")", with two spaces between name and gender.
            String name = member.memberName + "  " + member.memberGender;
            if (member.memberCanSign) {
                name += "(" + getString(R.string.p_sign_member) + ")";
            }
            personalName.setText(name);
            // Each amount goes through CommonUtil.d2s and is framed by its label, a full-width
            // colon and the currency text.
            personalBalance.setText(getString(R.string.p_balance) + "：" + CommonUtil.d2s(member.memberBalance) + getString(R.string.yuan));
            personalCoupon.setText(getString(R.string.p_coupon) + "：" + CommonUtil.d2s(member.memberCoupon) + getString(R.string.yuan));
            personalNumber.setText(member.memberAccount);
            personalMileage.setText(CommonUtil.d2s(member.memberMileage) + getString(R.string.mileage));
        } else {
            memberChanged();
        }
    }

    @Override
    public void memberChanged() {
        // The dialog cannot be cancelled and has only a confirm button, so the user can only
        // continue by logging out through EMUtil.
        new MsgDialog.Builder(this)
                .setTitle(R.string.tips3)
                .setMessage(R.string.p_info_change)
                .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        EMUtil.loginOut(PersonalCenterActivity.this);
                    }
                })
                .create()
                .setCancelable(false)
                .show();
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
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }
}
