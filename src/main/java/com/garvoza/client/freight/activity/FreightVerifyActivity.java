/*
 * Shows a confirmation page for a freight order request that arrives as JSON in the launching
 * intent, and submits it. initOnCreate parses the request and closes the page unless it has way
 * points and a budget; initViews then fills the route list, use time, truck type, estimated cost
 * and the optional service lines. The create button checks the blacklist flag and the start time,
 * writes startTime into the request and passes it to the presenter's createOrder. The presenter
 * answers through createSucceed or noOrderCompete, and each path that moves on closes both this
 * page and FreightActivity.
 */
package com.garvoza.client.freight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.view.TimePickerDialog;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.adapter.Way2Adapter;
import com.garvoza.client.freight.contract.VerifyContract;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.freight.model.VerifyModelImpl;
import com.garvoza.client.freight.presenter.VerifyPresenterImpl;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.MsgDialog;

public class FreightVerifyActivity extends MVPActivity<VerifyPresenterImpl, VerifyModelImpl> implements VerifyContract.VerifyView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_way)
    RecyclerView rvWay;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.car_type)
    TextView tvCaType;
    @BindView(R2.id.yugu_money)
    TextView tvYuGuMoney;
    @BindView(R2.id.ll_money)
    View returnMOneyView;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.tv_move)
    TextView tvMove;
    @BindView(R2.id.tv_receipt)
    TextView tvReceipt;
    @BindView(R2.id.remark)
    TextView tvRemark;

    /**
     * Parsed once in initOnCreate and read by initViews, create and createSucceed; create also
     * writes startTime into it before each submission.
     */
    private FreRequest freRequest;
    /**
     * True when the launching intent carries FROM_LINES; it suppresses the offer to save the route
     * as a frequent line after the order is created.
     */
    private boolean isFromLine;

    @OnClick(R2.id.btn_create)
    void create() {
        // The preference defaults to false, so a missing key lets the order through; this check
        // runs before any time validation.
        if (App.getMyPreferences().getBoolean("memberInBlackList", false)) {
            MToast.showToast(this, R.string.back_list);
            return;
        }

        if (null != freRequest) {
            long startTime;
            String time = TimePickerDialog.showTime(freRequest.dayStr, freRequest.hourStr, freRequest.minStr);
            // A formatted time equal to the word for "now" in either traditional or simplified
            // Chinese, or an empty one, means an immediate order, stamped with the current clock.
            if (TextUtils.equals("現在", time) || TextUtils.equals("现在", time) || TextUtils.isEmpty(time)) {
                // 现在
                startTime = System.currentTimeMillis();
            } else {
                startTime = TimePickerDialog.getTime(freRequest.dayStr, freRequest.hourStr, freRequest.minStr);
                // A scheduled time that has already passed, for example one picked before the user
                // lingered on this page, is refused with a toast and nothing is submitted.
                if (startTime < System.currentTimeMillis()) {
                    MToast.showToast(this, R.string.server_time_error);
                    return;
                }
            }

            freRequest.startTime = startTime;
            mPresenter.createOrder(freRequest);
        }
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.hy_order_ensure));

        isFromLine = getIntent().getBooleanExtra(FreightActivity.FROM_LINES, false);

        // 数据校验
        String json = getIntent().getStringExtra(FreightActivity.FREIGHT_REQUEST);
        // The check below also covers a null parse result; finishing before initViews matters
        // because initViews reads ways and budget without further checks.
        freRequest = GsonUtil.parseJson(json, FreRequest.class);
        if (freRequest == null || freRequest.ways == null ||
                freRequest.ways.isEmpty() || freRequest.budget == null) {
            finish();
            return;
        }

        initViews();
    }

    private void initViews() {
        if (null == freRequest) return;

        Way2Adapter way2Adapter = new Way2Adapter(freRequest.ways);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rvWay.setLayoutManager(lm);
        rvWay.setAdapter(way2Adapter);

        // Brings the page back to its top after the way list is attached.
        scrollView.fullScroll(View.FOCUS_UP);

        String time = TimePickerDialog.showTime(freRequest.dayStr, freRequest.hourStr, freRequest.minStr);
        // Null is replaced with the "now" string here, while create treats the same case through
        // its own checks.
        if (null == time) {
            time = getString(R.string.now);
        }
        tvTime.setText(getString(R.string.hy_use_time) + time);
        tvCaType.setText(getString(R.string.hy_car_type) + freRequest.truckTypeName);

        // 预估费用
        Budget budget = freRequest.budget;
        StringBuilder builder = new StringBuilder();
        // The shown amount is budget minus deduction; with money 100 and deduction 20 it is
        // CommonUtil.df(80, 1), then the yuan string, then "(", the reduction label, the raw 20,
        // yuan and ")".
        builder.append(CommonUtil.df(budget.money - freRequest.deduction, 1))
                .append(getString(R.string.yuan));
        if (freRequest.deduction > 0) {
            builder.append("(")
                    .append(getString(R.string.hy_jian_mian))
                    .append(freRequest.deduction)
                    .append(getString(R.string.yuan))
                    .append(")");
        }
        tvYuGuMoney.setText(builder.toString());

        // These three lines are only ever made visible here, never hidden, so their hidden state
        // comes from the layout.
        if (freRequest.isNeedMove) {
            tvMove.setVisibility(View.VISIBLE);
        }
        if (freRequest.isNeedReceipt) {
            tvReceipt.setVisibility(View.VISIBLE);
        }
        if (freRequest.isNeedReturnMoney) {
            returnMOneyView.setVisibility(View.VISIBLE);
            // The return amount is printed as is, in parentheses with a literal 元 suffix.
            tvMoney.setText("(" + freRequest.returnMount + "元)");
        }

        tvRemark.setText(freRequest.memo);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_freight_verify;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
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
        // The save-route offer appears only for requests not started from a saved line and having
        // at least one way point; "yes" opens AddLineActivity with the ways as JSON, "no" goes to
        // the order list.
        if (!isFromLine && freRequest != null && freRequest.ways != null && !freRequest.ways.isEmpty()) {
            // 新增常用线路
            new MsgDialog.Builder(this)
                    .setTitle(R.string.tips3)
                    .setMessage(R.string.hy_add_often_way)
                    .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(FreightVerifyActivity.this, AddLineActivity.class);
                            intent.putExtra(AddLineActivity.SAVE_LINE, GsonUtil.toJson(freRequest.ways));
                            startActivity(intent);

                            // Finishing FreightActivity as well as this page removes both the
                            // order form and the confirmation from the back stack.
                            ActivityManager.getInstance().finishActivity(FreightActivity.class);
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.no, new MsgDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            toHyOrder();
                        }
                    })
                    .create().show();
            // Returning here keeps toHyOrder from running while the dialog is still waiting for an
            // answer.
            return;
        }

        toHyOrder();
    }

    private void toHyOrder() {
        // 跳转到货运订单
        ARouter.getInstance().build("/base/OrderActivity")
                .withString("this_is_service_flag", "service_huoyun")
                .navigation();
        ActivityManager.getInstance().finishActivity(FreightActivity.class);
        finish();
    }

    @Override
    public void noOrderCompete() {
        // The dialog has only a confirm button, and only that button leads on to the order list.
        new MsgDialog.Builder(this)
                .setTitle(R.string.tips3)
                .setMessage(R.string.have_no_pay)
                .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        toHyOrder();
                    }
                })
                .create().show();
    }
}
