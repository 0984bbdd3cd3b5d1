/*
 * Recharge screen: it shows the member passed in the intent and lets the user pick a preset amount
 * or type one, then pick a payment channel. After a Yes in a confirmation dialog, it passes the
 * decrypted stored phone, the amount and a channel code to the presenter. The text watcher and the
 * two radio groups share payMoney, and each can reset what the other set, so the order of steps in
 * those listeners matters. The activity also acts as the contract view for loading and messages,
 * and it sends every activity result to the UnionPay result handler.
 */
package com.garvoza.client.personal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.MsgDialog;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;
import com.garvoza.client.personal.contract.RechargeContract;
import com.garvoza.client.personal.model.RechargeModel;
import com.garvoza.client.personal.presenter.RechargePresenter;

public class RechargeActivity extends MVPActivity<RechargePresenter, RechargeModel>
        implements RadioGroup.OnCheckedChangeListener, RechargeContract.RView {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.recharge_account)
    TextView tvAccount;
    @BindView(R2.id.recharge_name)
    TextView tvName;
    @BindView(R2.id.recharge_balance)
    TextView tvBalance;
    @BindView(R2.id.rc_et_money)
    EditText etMoney;

    @BindView(R2.id.rg_money)
    RadioGroup rgMoney;
    @BindView(R2.id.rg_type)
    RadioGroup rgType;
    @BindView(R2.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R2.id.rb_wechat)
    RadioButton rbWechat;
    @BindView(R2.id.rb_unionpay)
    RadioButton rbUnionpay;

    /**
     * Channel code sent to the presenter: 2 for Alipay, 1 for WeChat, 5 for UnionPay. It starts at
     * 2 and is only ever set to one of these, and hiding a channel's button does not change it.
     */
    private int payType = 2;
    /**
     * Amount in yuan, set either by a preset button or by the typed text. It is zero when the
     * field is empty or holds only ".".
     */
    private double payMoney;

    /**
     * 确定充值
     */
    @OnClick(R2.id.recharge_ensure)
    void recharge() {

        // Amounts under 100 stop here with a toast; for example, a typed 99.5 is rejected, while
        // the smallest preset, 100, passes.
        if (payMoney < 100) {
            MToast.showToast(this, R.string.p_min_money2);
            return;
        }
        // Because payType is always 2, 1 or 5, one of the branches below always sets msg before
        // the amount is appended.
        String msg = null;
        if (payType == 2) {
            msg = getString(R.string.p_use_alipay);
        } else if (payType == 1) {
            msg = getString(R.string.p_use_wechat);
        } else if (payType == 5) {
            msg = getString(R.string.p_use_unionpay);
        }
        // For example, WeChat with the 300 preset gives the WeChat prompt, then the amount
        // formatted by d2s, then the yuan unit and a question mark.
        msg = msg + CommonUtil.d2s(payMoney) + getString(R.string.yuan) + "?";
        new MsgDialog.Builder(this)
                .setTitle(R.string.tips3)
                .setMessage(msg)
                .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The phone number is stored encrypted under "phone" and is decrypted with
                        // AesUtil.KEY just before the presenter call.
                        String encryptedPhone = App.getMyPreferences().getString("phone", null);
                        String phone = AesUtil.aesDecrypt(encryptedPhone, AesUtil.KEY);

                        mPresenter.recharge(RechargeActivity.this, phone, payMoney, payType);
                    }
                })
                .setNegativeButton(R.string.no, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                })
                .create().show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_recharge2));
        // The member may be absent; in that case the account, name and balance labels keep their
        // layout text.
        Member member = getIntent().getParcelableExtra("pMember");
        initViews(member);
    }

    private void initViews(Member member) {

        if (member != null) {
            tvAccount.setText(getString(R.string.p_recharge_account) + "：" + member.memberAccount);
            tvName.setText(getString(R.string.p_name) + "：" + member.memberName);
            tvBalance.setText(CommonUtil.d2s(member.memberBalance) + getString(R.string.yuan));
        }

        // One listener serves both groups, and onCheckedChanged tells them apart by group id.
        rgMoney.setOnCheckedChangeListener(this);
        rgType.setOnCheckedChangeListener(this);

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                // Text that is exactly "0" is erased, so the field never holds a bare zero.
                if (amount.length() == 1 && "0".equals(amount)) {
                    s.clear();
                }
                // Empty text or a lone "." clears payMoney, so no stale amount is paid.
                payMoney = 0;
                if (TextUtils.isEmpty(s.toString()) || ".".equals(s.toString())) return;
                payMoney = Double.parseDouble(s.toString());
                // If a preset is still checked, typing takes over. clearCheck fires
                // onCheckedChanged with -1, which matches no button and so leaves the parsed
                // payMoney in place. The text is then written back, which enters this watcher
                // again with no preset checked.
                int originId = rgMoney.getCheckedRadioButtonId();
                if (originId != -1) {
                    rgMoney.clearCheck();
                    etMoney.setText(s);
                    etMoney.setSelection(1);
                }
            }
        });

        SharedPreferences preferences = App.getMyPreferences();
        boolean useAlipay = preferences.getBoolean("aliPay", false);
        boolean useWxpay = preferences.getBoolean("wxPay", false);
        boolean useUnionpay = preferences.getBoolean("unionPay", false);
        setVisibility(rbAlipay, useAlipay);
        setVisibility(rbWechat, useWxpay);
        setVisibility(rbUnionpay, useUnionpay);
    }

    private void setVisibility(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        int groupId = radioGroup.getId();
        if (groupId == R.id.rg_money) {//选充值档次
            // Clearing the field runs the text watcher, which sets payMoney to 0, so the preset
            // value must be assigned after this step. The -1 check stops clearCheck from erasing
            // typed text.
            if (radioGroup.getCheckedRadioButtonId() != -1) {
                etMoney.setText(null);
            }

            if (id == R.id.rb_lv1) {
                payMoney = 100d;
            } else if (id == R.id.rb_lv2) {
                payMoney = 300d;
            } else if (id == R.id.rb_lv3) {
                payMoney = 500d;
            } else if (id == R.id.rb_lv4) {
                payMoney = 1000d;
            }
            //选充值方式
        } else if (groupId == R.id.rg_type) {
            // These codes match the ones recharge() turns into its prompt: 2, 1 and 5.
            if (id == R.id.rb_alipay) {
                payType = 2;
            } else if (id == R.id.rb_wechat) {
                payType = 1;
            } else if (id == R.id.rb_unionpay) {
                payType = 5;
            }
        }
    }

    /**
     * The contract view callbacks map onto the base activity's loading overlay and its toast.
     */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handling runs first; then every result goes to the UnionPay handler, whatever
        // its request code.
        super.onActivityResult(requestCode, resultCode, data);
        //处理银联回调
        handleUnionPayResult(data);
    }

    /**
     * 银联回调处理
     */
    private void handleUnionPayResult(Intent data) {
        if (data == null) {
            return;
        }
        String result = data.getExtras().getString("pay_result");
        // The "pay_result" value is compared ignoring case, and any value other than fail, cancel
        // or success shows nothing.
        if ("fail".equalsIgnoreCase(result)) {
            MToast.showToast(this, R.string.base_pay_fail);
        } else if ("cancel".equalsIgnoreCase(result)) {
            MToast.showToast(this, R.string.base_cancel_pay);
        } else if ("success".equalsIgnoreCase(result)) {
            MToast.showToast(this, R.string.base_pay_succeed);
        }
    }
}
