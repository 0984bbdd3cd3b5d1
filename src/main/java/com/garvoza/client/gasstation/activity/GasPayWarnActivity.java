/*
 * Shows a warning page for a chosen station before payment. It keeps the intent extras and passes
 * them unchanged to GasPayActivity, adding isFar, and stays open until GasPayActivity closes it
 * once the discount loads. rePay closes the station detail page and this page.
 */
package com.garvoza.client.gasstation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.R2;
import com.garvoza.client.lib.app.ActivityManager;

import java.util.ArrayList;

public class GasPayWarnActivity extends GeneralActivity {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_station_name)
    TextView name;

    private ArrayList<Parcelable> arrayList;
    private String mGasNumber;
    private long mGasId;
    private String mGasName;
    private String mServiceNo;


    /**
     * Passes the same grade list, selected grade, station id, name and service number on to the
     * payment page.
     */
    @OnClick(R2.id.ensure_pay)
    void ensurePay() {
        Intent intent = new Intent(this, GasPayActivity.class);
        intent.putExtra("isFar", true);
        intent.putParcelableArrayListExtra("oilList", arrayList);
        intent.putExtra("selectGasNumber", mGasNumber);
        intent.putExtra("mGasId", mGasId);
        intent.putExtra("mGasName", mGasName);
        intent.putExtra("mServiceNo", mServiceNo);
        startActivity(intent);
    }

    /**
     * Closes both the detail page and this page.
     */
    @OnClick(R2.id.re_pay)
    void rePay() {
        ActivityManager.getInstance().finishActivity(GasDetailActivity.class);
        finish();
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.gas_detail));
        arrayList = getIntent().getParcelableArrayListExtra("oilList");
        mGasNumber = getIntent().getStringExtra("selectGasNumber");
        // A missing station id reads as 0.
        mGasId = getIntent().getLongExtra("mGasId", 0);
        mGasName = getIntent().getStringExtra("mGasName");
        mServiceNo = getIntent().getStringExtra("mServiceNo");

        name.setText(mGasName);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gas_pay_warn;
    }
}
