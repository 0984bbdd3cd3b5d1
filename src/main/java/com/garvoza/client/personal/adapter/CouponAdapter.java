/*
 * Binds coupon rows with a used or expired badge, a type label, the cash amount or discount, and
 * the validity period. Rows whose coupon or rule is null are only logged, and their views are left
 * as they were. The label is chosen in two steps: the rule's couponType string is mapped to a
 * code, and the code is mapped to a string resource, or, for one type, to a name supplied by the
 * server. Context is kept to read the suffixes and format strings.
 */
package com.garvoza.client.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.entry.Coupon;

public class CouponAdapter extends BaseMoreAdapter {
    private final static String TAG = "CouponAdapter";
    private Context mContext;

    public CouponAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new CouponHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        Coupon coupon = (Coupon) mList.get(position);
        if (coupon != null && coupon.couponRule != null){
            CouponHolder couponHolder = (CouponHolder) holder;
            // Status is checked before the end time, so a coupon with status 2 shows the used
            // badge even after its end has passed. When no branch matches, the badge visibility is
            // left unchanged.
            if (coupon.status == 1){ //未使用
                couponHolder.imvUsed.setVisibility(View.GONE);
            } else if (coupon.status == 2){ //已使用
                couponHolder.imvUsed.setVisibility(View.VISIBLE);
                couponHolder.imvUsed.setImageResource(R.mipmap.p_coupon_used);
            } else if (coupon.status == 3 || coupon.couponRule.end < System.currentTimeMillis()){ //已过期
                couponHolder.imvUsed.setVisibility(View.VISIBLE);
                couponHolder.imvUsed.setImageResource(R.mipmap.p_coupon_expired);
            }
            // freight 货运优惠券/paotui 跑腿优惠券/daijia 代驾优惠券/zhuanxian 专线优惠券/zhuanche 专车优惠券/gasstation 加油券
            String typeCode = "";
            String couponType = coupon.couponRule.couponType;
            if (!TextUtils.isEmpty(couponType)){
                // Runs only when couponType is non-empty, because switching on a null String would
                // throw.
                switch (couponType){
                    case "freight":
                        typeCode = "3";
                        break;
                    case "paotui":
                        typeCode = "2";
                        break;
                    case "daijia":
                        typeCode = "0";
                        break;
                    case "zhuanxian":
                        typeCode = "4";
                        break;
                    case "zhuanche":
                        typeCode = "1";
                        break;
                    case "gasstation":
                        typeCode = "5";
                        break;
                }

                switch (typeCode){
                    case "0":
                        couponHolder.couponType.setText(R.string.p_dai_jia_coupon);
                        break;
                    case "1":
                        couponHolder.couponType.setText(R.string.p_zhuan_che_coupon);
                        break;
                    case "2":
                        // The paotui type prefers couponTypeName from the rule and falls back to
                        // the built-in label when that is empty.
                        if (TextUtils.isEmpty(coupon.couponRule.couponTypeName)){
                            couponHolder.couponType.setText(R.string.p_pao_tui_coupon);
                        } else {
                            couponHolder.couponType.setText(coupon.couponRule.couponTypeName);
                        }
                        break;
                    case "3":
                        couponHolder.couponType.setText(R.string.p_huo_yun_coupon);
                        break;
                    case "4":
                        couponHolder.couponType.setText(R.string.p_zhuan_xian_coupon);
                        break;
                    case "5":
                        couponHolder.couponType.setText("加油券");
                        break;
                }
            }
            // Type 1 shows the money value with the yuan suffix; every other type shows the
            // discount value with the discount suffix.
            if (coupon.couponRule.type == 1){ //现金券
                couponHolder.couponMoney.setText(CommonUtil.d2s(coupon.couponRule.money) + mContext.getString(R.string.yuan));
            } else { //折扣券
                couponHolder.couponMoney.setText(CommonUtil.d2s(coupon.couponRule.discount) + mContext.getString(R.string.p_discount));
            }

            String time;
            // An end of 0 marks an open-ended coupon, shown through p_start_from with only the
            // start date; otherwise both dates are joined as "start---end".
            if (coupon.couponRule.end == 0){ //长期券
                String from = CommonUtil.dateFormat(coupon.couponRule.start, "yyyy-MM-dd");
                time = String.format(mContext.getString(R.string.p_start_from), from);
            } else {
                String start = CommonUtil.dateFormat(coupon.couponRule.start, "yyyy-MM-dd");
                String end = CommonUtil.dateFormat(coupon.couponRule.end, "yyyy-MM-dd");
                time = start + "---" + end;
            }
            // Both forms are then wrapped in the p_valid_time format.
            couponHolder.couponTime.setText(String.format(mContext.getString(R.string.p_valid_time), time));
        } else {
            LogUtil.e(TAG, "coupon or couponRule is null");
        }

    }

    private class CouponHolder extends RecyclerView.ViewHolder {
        TextView couponMoney;
        TextView couponType;
        TextView couponTime;
        ImageView imvUsed;

        CouponHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            couponMoney = itemView.findViewById(R.id.coupon_money);
            couponType = itemView.findViewById(R.id.coupon_type);
            couponTime = itemView.findViewById(R.id.coupon_time);
            imvUsed = itemView.findViewById(R.id.coupon_used);
        }
    }
}
