/*
 * Invoice application screen. On create it decrypts the saved phone number and asks
 * InvoicePresenter for the invoice limit. The presenter answers through setLimitMoney, which shows
 * the limit, caps the amount field through MoneyWatcher, and enables or disables the inputs.
 * Submitting sends the phone, a positive amount and an optional remark. On success the record
 * screen opens and this one finishes. Loading and messages also come from the presenter through
 * the IView callbacks.
 */
package com.garvoza.client.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.EmojiWatcher;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MoneyWatcher;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;
import com.garvoza.client.personal.contract.InvoiceContract;
import com.garvoza.client.personal.model.InvoiceModel;
import com.garvoza.client.personal.presenter.InvoicePresenter;

public class InvoiceActivity extends MVPActivity<InvoicePresenter, InvoiceModel> implements InvoiceContract.IView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.invoice_remark)
    EditText etRemark;

    @BindView(R2.id.et_invoice)
    EditText etMoney;

    @BindView(R2.id.invoice_limit)
    TextView tvLimit;

    @BindView(R2.id.btn_invoice)
    Button btnInvoice;

    private String phone;

    private MoneyWatcher moneyWatcher;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_invoice));
        etRemark.addTextChangedListener(new EmojiWatcher(etRemark));
        // Kept in a field because setLimitMoney later sets its maximum once the limit arrives.
        moneyWatcher = new MoneyWatcher(etMoney);
        etMoney.addTextChangedListener(moneyWatcher);

        phone = App.getMyPreferences().getString("phone", null);
        // The phone number is stored encrypted, and this decrypted value is what the presenter
        // calls send.
        phone = AesUtil.aesDecrypt(phone, AesUtil.KEY);

        mPresenter.getLimit(phone);

    }

    @OnClick(R2.id.btn_invoice)
    void applyForInvoice() {

        double invoiceMoney = CommonUtil.s2d(etMoney.getText().toString());
        // Amounts of zero or less only show tip4, and nothing is sent.
        if (invoiceMoney <= 0) {
            MToast.showToast(this, R.string.p_invoice_tips4);
        } else {
            String remark = etRemark.getText().toString();
            // An empty remark is sent as null rather than as "".
            if (TextUtils.isEmpty(remark))
                remark = null;
            mPresenter.applyForInvoice(phone, invoiceMoney, remark);
        }
    }

    @OnClick(R2.id.toolbar_tv_right)
    void toRecord() {
        goRecord();
    }

    private void goRecord() {
        Intent intent = new Intent(this, InvoiceRecordActivity.class);
        startActivity(intent);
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
    public void setLimitMoney(double limitMoney) {
        // The label, the formatted limit and the currency unit are joined with single spaces.
        tvLimit.setText(getString(R.string.p_invoice_money_limit) + " "
                + CommonUtil.d2s(limitMoney) + " " + getString(R.string.yuan));
        moneyWatcher.setMaxMoney(limitMoney);
        // A limit of zero or less shows tip3 and disables the amount, remark and button. A
        // positive limit turns them all back on, so a later call can undo an earlier lockout.
        if (limitMoney <= 0) {
            MToast.showToast(this, R.string.p_invoice_tips3);
            etMoney.setEnabled(false);
            etRemark.setEnabled(false);
            btnInvoice.setEnabled(false);
        } else {
            etMoney.setEnabled(true);
            etRemark.setEnabled(true);
            btnInvoice.setEnabled(true);
        }
    }

    @Override
    public void applySucceed() {
        MToast.showToast(this, R.string.p_apply_succeed);
        goRecord();
        // Starting the record screen before finishing means the user lands on the record list, and
        // going back does not return to this form.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }
}
