/*
 * Shows one block of rule text, passed in the "rules" intent extra, under a toolbar titled with
 * the rent_rule2 string.
 */
package com.garvoza.client.rentcar.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.rentcar.R;

public class Rule2Activity extends GeneralActivity {

    @BindView(R.id.tv)
    TextView                          tv;
    @BindView(R.id.toolbar)
    Toolbar                           toolbar;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar,getString(R.string.rent_rule2));
        // RuleActivity.OnRuleClick fills this extra with the string given for the tapped entry.
        String rules = getIntent().getStringExtra("rules");
        tv.setText(rules);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_rule2;
    }

}
