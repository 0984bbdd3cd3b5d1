/*
 * Lets the user edit a free-text remark for a freight order, prefilled from the caller's
 * FREIGHT_REMARK extra, and returns the text under the same key.
 */
package com.garvoza.client.freight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;

/**
 * 填写备注
 **/

public class FillRemarkActivity extends GeneralActivity {
    public static final String FREIGHT_REMARK = "freight remark";
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.freight_edit)
    EditText etMark;

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_fill_remark;
    }

    @OnClick(R2.id.remark_confirm)
    void ensure() {
        // Empty text finishes without setResult, so the caller sees the default RESULT_CANCELED
        // instead of an empty remark.
        if (!TextUtils.isEmpty(etMark.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra(FREIGHT_REMARK, etMark.getText().toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.hy_remark2));

        String content = getIntent().getStringExtra(FREIGHT_REMARK);
        etMark.setText(content);
    }
}
