/*
 * Lets the user pick filter options for a car rental search and hands the result back to the
 * caller. On create it attaches the option list and asks the presenter for property groups.
 * setScreenGroup turns each group into a radio button, and checking one asks the presenter for
 * that group's options, which come back through setRentScreen into the adapter. Tapping an option
 * saves it under the current group's seq, and the confirm button returns the presenter's screen
 * with RESULT_OK.
 */
package com.garvoza.client.rentcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.R2;
import com.garvoza.client.rentcar.adapter.SelectAdapter;
import com.garvoza.client.rentcar.contract.ScreenContract;
import com.garvoza.client.rentcar.entry.RentProperty;
import com.garvoza.client.rentcar.entry.RentScreen;
import com.garvoza.client.rentcar.model.ScreenModelImp;
import com.garvoza.client.rentcar.presenter.ScreenPresenterImp;

import java.util.List;

public class ScreenActivity
        extends MVPActivity<ScreenPresenterImp, ScreenModelImp>
        implements ScreenContract.ScreenView, CompoundButton.OnCheckedChangeListener, SelectAdapter.OnScreenClickListener {
    private static final String TAG = "ScreenActivity";
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_select)
    RecyclerView rvSelect;
    @BindView(R2.id.radio_group)
    RadioGroup mRadioGroup;
    private SelectAdapter adapter;
    /**
     * Seq of the group whose options the adapter shows; set by setRentScreen and read by
     * onScreenClick, so it stays 0 until the first options arrive.
     */
    private long mSeq;

    @OnClick(R2.id.tv_ensure)
    void ensure() {
        //完成并返回
        Intent intent = new Intent();
        // The result travels under the "screen" key, which the caller must read back with the same
        // key.
        intent.putExtra("screen",mPresenter.getScreen());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.rent_screen));

        //rv_select
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelect.setLayoutManager(manager);
        adapter = new SelectAdapter();
        adapter.setOnScreenClickListener(this);
        rvSelect.setAdapter(adapter);

        // The groups arrive later through setScreenGroup, so the adapter and listener must be
        // attached before this call.
        mPresenter.queryScreenGroup();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_screen;
    }

    /**
     * Adds a checkable button for a property group to the radio group.
     * @param seq text shown on the button
     * @param checked whether the button starts checked
     * @param property the group, kept as the button's tag
     */
    private void addRadioButton(String text, boolean checked,RentProperty property) {
        RadioButton button = new RadioButton(this);
        // The listener is set before setChecked below, so a button added as checked fires
        // onCheckedChanged at once and loads that group's options.
        button.setOnCheckedChangeListener(this);
        //layoutParams
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, getResources().getDisplayMetrics());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, h);
        button.setLayoutParams(params);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        // A transparent drawable hides the radio circle, so only the text and the background
        // resource show the checked state.
        button.setButtonDrawable(drawable);
        button.setTextColor(Color.argb(255, 84, 84, 84));
        button.setBackgroundResource(R.drawable.rent_gray_white);
        button.setTag(property);
        // Each button needs a distinct id, because RadioGroup tracks the checked child by id to
        // keep a single button checked.
        button.setId(CommonUtil.generateViewId());
        button.setChecked(checked);
        mRadioGroup.addView(button);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // RadioGroup unchecks the previous button when another is picked, which fires this with
        // false; only the newly checked button triggers a query.
        if (isChecked){
            RentProperty property = (RentProperty) buttonView.getTag();
            mPresenter.queryRentScreen(property.seq,property.id);
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(ScreenActivity.this, msg);
    }

    @Override
    public void setScreenGroup(List<RentProperty> group) {
        if (group!=null && !group.isEmpty()){
            // Only index 0 starts checked, so with three groups the first is selected and its
            // options load right away, while the other two start unchecked.
            for (int i = 0; i < group.size(); i++) {
                RentProperty property = group.get(i);
                if (i == 0){
                    addRadioButton(property.propertyName,true,property);
                    continue;
                }
                addRadioButton(property.propertyName,false,property);
            }
        }else {
            LogUtil.e(TAG, "group is null or empty");
        }
    }

    @Override
    public void setRentScreen(long seq, List<RentScreen> screens,RentScreen screen) {
        // Stored before the adapter refresh so a tap on the new options is saved under this
        // group's seq.
        this.mSeq = seq;
        adapter.setData(screens,screen);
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
    public void onScreenClick(RentScreen screen) {
        // The option is saved under mSeq, the group last loaded, not under the tag of whichever
        // button is checked.
        mPresenter.saveScreen(mSeq,screen);
    }
}
