/*
 * Shows a list of coupons and returns the tapped one's position. The list arrives as JSON under
 * COUPON_LIST and is parsed into Coupon2 items. The item at COUPON_INDEX is marked selected before
 * the list goes to ValidCouponAdapter. The adapter's callback onCouponClick returns the position
 * under the same COUPON_INDEX key with RESULT_OK.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.adapter.ValidCouponAdapter;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.lib.http.GsonUtil;

import java.util.List;

/**
 * Shows the coupons passed as JSON under COUPON_LIST with COUPON_INDEX marked; a tap returns
 * its position under COUPON_INDEX.
 */
public class ValidCouponActivity extends GeneralActivity implements ValidCouponAdapter.CouponClickListener {
    public static final String COUPON_INDEX = "coupon_index";
    public static final String COUPON_LIST = "coupon_list";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_coupon)
    RecyclerView rvCoupon;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.choice_coupon));
        List<Coupon2> coupons = GsonUtil.parseToArrayList(getIntent().getStringExtra(COUPON_LIST), Coupon2.class);
        // An absent index defaults to 0, so the first coupon is marked when the caller gives none.
        int index = getIntent().getIntExtra(COUPON_INDEX, 0);
        // A null list or an index out of range marks nothing, e.g. three coupons with index 3 or
        // -1 leave all unselected.
        if (coupons != null && index >= 0 && index < coupons.size()) {
            coupons.get(index).selected = true;
        }
        ValidCouponAdapter adapter = new ValidCouponAdapter(coupons);
        adapter.setCouponClickListener(this);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        rvCoupon.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_valid_coupon;
    }

    @Override
    public void onCouponClick(int position) {
        // A negative position leaves the screen open with no result.
        if (position < 0) return;
        Intent intent = new Intent();
        // The position refers to the caller's own JSON list, in the same order as parsed.
        intent.putExtra(COUPON_INDEX, position);
        setResult(RESULT_OK, intent);
        finish();
    }
}
