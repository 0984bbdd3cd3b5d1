/*
 * Lists rental rules grouped by category. initOnCreate sets up a vertical RecyclerView with a
 * RuleAdapter and asks the presenter to load the rules; the presenter then calls showRule with the
 * result. showRule flattens each category into a header entry followed by one entry per notice and
 * hands that list to the adapter. Tapping an entry reaches OnRuleClick, which opens Rule2Activity
 * with the tapped text.
 */
package com.garvoza.client.rentcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.adapter.RuleAdapter;
import com.garvoza.client.rentcar.contract.RuleContract;
import com.garvoza.client.rentcar.entry.Rule;
import com.garvoza.client.rentcar.entry.RuleLocation;
import com.garvoza.client.rentcar.model.RuleModel;
import com.garvoza.client.rentcar.presenter.RulePresenter;

import java.util.ArrayList;
import java.util.List;

public class RuleActivity extends MVPActivity<RulePresenter,RuleModel> implements
        RuleAdapter.OnRuleClickListener, RuleContract.RuleView{

    @BindView(R.id.toolbar)
    Toolbar                           toolbar;
    @BindView(R.id.rv_rule)
    RecyclerView                      rvRule;

    private RuleAdapter adapter;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar,getString(R.string.rent_rule2));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRule.setLayoutManager(layoutManager);
        adapter = new RuleAdapter();
        adapter.setOnRuleClickListener(this);
        rvRule.setAdapter(adapter);
        // The query is issued only after the adapter exists, because showRule writes its result
        // into that adapter.
        mPresenter.queryRules();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_rule;
    }

    @Override
    public void OnRuleClick(String rules) {
        Intent intent = new Intent(this, Rule2Activity.class);
        intent.putExtra("rules", rules);
        startActivity(intent);
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this,msg);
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
    public void showRule(List<Rule> rules) {
        // On null or empty input the method returns early, and the adapter keeps whatever it
        // already shows.
        if(rules == null || rules.isEmpty()) return;

        List<RuleLocation> datas = new ArrayList<>();
        for(Rule rule : rules) {
            // Categories with a null or empty notice list are skipped entirely, so no header
            // appears without items under it.
            if(rule.notice == null || rule.notice.isEmpty()) {
                continue;
            }

            //按照类别显示租车细则
            datas.add(new RuleLocation(true, rule.categoryName, null));

            // Example: category A with two notices and category B with none give three entries.
            // These are A's header, flagged true with no body, then A's two notices, flagged false
            // with title and text, in input order.
            for(Rule.Notice notice : rule.notice) {
                datas.add(new RuleLocation(false, notice.title, notice.notice));
            }

        }

        adapter.setData(datas);

    }

}
