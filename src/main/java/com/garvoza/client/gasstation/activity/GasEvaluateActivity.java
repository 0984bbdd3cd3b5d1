/*
 * Collects a rating and written review for a finished gas-station order and submits it through the
 * presenter. initOnCreate reads the passenger's phone, name and photo from the app preferences and
 * the station and order details from the launching intent. It then shows the station name and the
 * paid amount and presets the rating. The ensure click handler must come after initOnCreate,
 * because it sends the fields stored there, together with the current star mark and text, to
 * gasReview. The presenter answers through showMsg, loading and dismissLoading.
 */
package com.garvoza.client.gasstation.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.R2;
import com.garvoza.client.gasstation.contract.GasReviewContract;
import com.garvoza.client.gasstation.model.GasReviewModelImpl;
import com.garvoza.client.gasstation.presenter.GasReviewPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;

public class GasEvaluateActivity extends MVPActivity<GasReviewPresenter, GasReviewModelImpl> implements GasReviewContract.GasReviewView {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_station_name)
    TextView stationName;
    @BindView(R2.id.pay_money)
    TextView tvMoney;
    @BindView(R2.id.evaluation)
    RatingBar starBar;
    @BindView(R2.id.et_content)
    EditText etContent;
    private long mGasId;
    private String mGasName;
    private String mOrderNum;
    private String mServiceNo;
    private String passengerPhone;
    private String passengerName;
    private String passengerPhoto;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.gas_confirm_order));

        SharedPreferences sharedPreferences = App.getMyPreferences();
        passengerPhone = sharedPreferences.getString("phone", null);  //用户电话
        // The stored phone value is encrypted, so it is decrypted with AesUtil.KEY here and the
        // plain number is what ensure later sends.
        passengerPhone = AesUtil.aesDecrypt(passengerPhone, AesUtil.KEY);
        // The name and photo fall back to a single space, not null, when they were never saved.
        passengerName = sharedPreferences.getString("user_name", " "); //用户姓名
        passengerPhoto = sharedPreferences.getString("user_photo", " ");  //用户头像

        // A missing extra leaves the station id at 0, and that 0 is what gasReview receives.
        mGasId = getIntent().getLongExtra("mGasId", 0);

        mGasName = getIntent().getStringExtra("mGasName");
        mServiceNo = getIntent().getStringExtra("mServiceNo");
        mOrderNum = getIntent().getStringExtra("mOrderNum");
        // A missing realMoney extra shows as 0 formatted with the "0.00" pattern.
        double mMoney = getIntent().getDoubleExtra("realMoney", 0);
        stationName.setText(mGasName);
        tvMoney.setText(CommonUtil.d2s(mMoney, "0.00"));
        // Starting at five stars means a user who never touches the rating submits a mark of 5.
        starBar.setStarMark(5f);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gas_evaluate;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void loading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @OnClick(R2.id.ensure)
    void ensure() {
        // Both values are read at tap time, so an untouched text box is sent as an empty string
        // rather than null.
        float starMark = starBar.getStarMark();
        String content = etContent.getText().toString();
        mPresenter.gasReview(mGasId, mGasName, mOrderNum, mServiceNo, passengerName, passengerPhone, passengerPhoto, starMark, content);
    }
}
