/*
 * Form for building a freight route from a name, a start, an end and intermediate points. Each
 * place is filled in FillMsgActivity, launched for a result with a request code that
 * onActivityResult uses to decide where the returned WayPoint goes. Saving puts start, the
 * adapter's points and end into one list, in that order, and hands it to the presenter, which
 * reports back through saveResult. When the launching intent carries a saved line as JSON in
 * SAVE_LINE with at least two points, the form is prefilled, and destroying it opens the order
 * screen.
 */
package com.garvoza.client.freight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.adapter.WayAdapter;
import com.garvoza.client.freight.contract.AddLineContract;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.freight.model.AddLineModelImpl;
import com.garvoza.client.freight.presenter.AddLinePresenterImpl;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;

import java.util.ArrayList;

public class AddLineActivity extends MVPActivity<AddLinePresenterImpl, AddLineModelImpl> implements AddLineContract.AddLineView, WayAdapter.OnWayClickListener {
    private static final String TAG = "AddLineActivity";
    /**
     * Request codes are sent with startActivityForResult and matched in onActivityResult to route
     * the returned point.
     */
    private static final int RQ_START_SITE = 0x01;
    private static final int RQ_END_SITE = 0x02;
    private static final int RQ_WAY_SITE = 0x03;
    private static final int RQ_EDIT_WAY = 0x04;
    /**
     * Adapter position of the point being edited. It is set in onWayClick before the edit screen
     * starts and read when that result returns.
     */
    private int editIndex;
    public static final String SAVE_LINE = "save_line";
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.line_name)
    EditText etName;
    @BindView(R2.id.start_place)
    TextView tvStart;
    @BindView(R2.id.start_phone)
    TextView startPhone;
    @BindView(R2.id.rv_way)
    RecyclerView rvWay;
    @BindView(R2.id.end_place)
    TextView tvEnd;
    @BindView(R2.id.end_phone)
    TextView endPhone;

    private WayPoint startWay, endWay;
    private WayAdapter wayAdapter;
    /**
     * Set only when the form was prefilled from SAVE_LINE, and checked in onDestroy.
     */
    private boolean isFromVerify;

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_add_line;
    }

    @Override
    protected void initOnCreate(@Nullable Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.hy_add_line2));
        wayAdapter = new WayAdapter();
        wayAdapter.setOnWayClick(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWay.setLayoutManager(linearLayoutManager);
        rvWay.setAdapter(wayAdapter);

        // Fewer than two points cannot supply both a start and an end, so such data is ignored and
        // the form starts empty.
        ArrayList<WayPoint> points = GsonUtil.parseToArrayList(getIntent().getStringExtra(SAVE_LINE), WayPoint.class);
        if (points != null && points.size() >= 2) {
            handleWays(points);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result leaves every field unchanged.
        if (resultCode != RESULT_OK) {
            LogUtil.e(TAG, "request fail");
            return;
        }
        if (data == null) {
            LogUtil.e(TAG, "request fail, intent data is null");
            return;
        }
        switch (requestCode) {
            case RQ_START_SITE:
                // Start and end are requested with IS_NEED_CONTACT true, so their phone line is
                // shown. Via points are requested without contact.
                startWay = data.getParcelableExtra(FillMsgActivity.WAY_DATA);
                tvStart.setText(startWay.address);
                startPhone.setVisibility(View.VISIBLE);
                startPhone.setText(startWay.phone);
                break;
            case RQ_END_SITE:
                endWay = data.getParcelableExtra(FillMsgActivity.WAY_DATA);
                tvEnd.setText(endWay.address);
                endPhone.setVisibility(View.VISIBLE);
                endPhone.setText(endWay.phone);
                break;
            case RQ_WAY_SITE:
                WayPoint point = data.getParcelableExtra(FillMsgActivity.WAY_DATA);
                wayAdapter.addWay(point);
                // Scrolls to the bottom so the newly appended point is visible.
                scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                break;
            case RQ_EDIT_WAY:
                // Replaces the edited point in place in the adapter's list, then redraws the whole
                // list.
                wayAdapter.getData().set(editIndex, data.getParcelableExtra(FillMsgActivity.WAY_DATA));
                wayAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRemoveWay() {
    }

    @Override
    public void onWayClick(WayPoint point) {
        Intent intent = new Intent(this, FillMsgActivity.class);
        intent.putExtra(FillMsgActivity.IS_NEED_CONTACT, false);
        intent.putExtra(FillMsgActivity.WAY_DATA, point);
        // indexOf uses equals, so when two equal points exist, the first one is replaced.
        editIndex = wayAdapter.getData().indexOf(point);
        startActivityForResult(intent, RQ_EDIT_WAY);
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void saveResult(boolean result) {
        // The screen finishes whatever the result flag is.
        finish();
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @OnClick(R2.id.btn_save)
    void saveLine() {
        String lineName = etName.getText().toString();
        if (TextUtils.isEmpty(lineName)) {
            MToast.showToast(this, R.string.hy_input_line_name);
            return;
        }
        if (startWay == null) {
            MToast.showToast(this, R.string.hy_start_empty);
            return;
        }
        if (endWay == null) {
            MToast.showToast(this, R.string.hy_end_empty);
            return;
        }
        // Order matters: start goes at index 0, via points follow in adapter order, and end goes
        // last. With via points B and C, the list is start, B, C, end.
        ArrayList<WayPoint> wayPoints = new ArrayList<>();
        wayPoints.addAll(wayAdapter.getData());
        wayPoints.add(0, startWay);
        wayPoints.add(endWay);

        mPresenter.saveLine(lineName, wayPoints);
    }

    @OnClick(R2.id.rl_start)
    void toStart() {
        Intent intent = new Intent(this, FillMsgActivity.class);
        intent.putExtra(FillMsgActivity.IS_NEED_CONTACT, true);
        // Passes the current point, null on the first pick, so FillMsgActivity receives any
        // existing value.
        intent.putExtra(FillMsgActivity.WAY_DATA, startWay);
        startActivityForResult(intent, RQ_START_SITE);
    }

    @OnClick(R2.id.rl_end)
    void toEnd() {
        Intent intent = new Intent(this, FillMsgActivity.class);
        intent.putExtra(FillMsgActivity.IS_NEED_CONTACT, true);
        intent.putExtra(FillMsgActivity.WAY_DATA, endWay);
        startActivityForResult(intent, RQ_END_SITE);
    }

    @OnClick(R2.id.add_jing_txt)
    void addOneWay() {
        // A new point is requested only while the adapter reports fewer than 10 items.
        if (wayAdapter.getItemCount() < 10) {
            Intent intent = new Intent(this, FillMsgActivity.class);
            intent.putExtra(FillMsgActivity.IS_NEED_CONTACT, false);
            startActivityForResult(intent, RQ_WAY_SITE);
        }else{
            MToast.showToast(this, R.string.hy_way_limit);
        }
    }

    private void handleWays(ArrayList<WayPoint> points) {
        if(points == null || points.size() < 2){
            return;
        }
        isFromVerify = true;
        // Removing index 0 first shrinks the list, so size()-1 still names the last element. For
        // [A, B, C, D], start is A, end is D, and the adapter receives [B, C]. The caller's list
        // itself is modified.
        startWay = points.remove(0);
        endWay = points.remove(points.size()-1);
        wayAdapter.setWays(points);

        startPhone.setVisibility(View.VISIBLE);
        tvStart.setText(startWay.address);
        startPhone.setText(startWay.phone);
        endPhone.setVisibility(View.VISIBLE);
        tvEnd.setText(endWay.address);
        endPhone.setText(endWay.phone);
    }

    @Override
    protected void onDestroy() {
        // A prefilled form navigates to the order screen with the "service_huoyun" flag when it is
        // destroyed.
        if(isFromVerify){
            ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_huoyun").navigation();
        }
        super.onDestroy();
    }
}
