/*
 * Lists the chosen extra-fee items of a rental as rows of name, unit price and total. Each
 * RentFee's tag picks the label and the formula. Tags 2, 3 and 4 are per-day charges multiplied by
 * passDay, tags 1 and 5 are flat amounts, and tag 4 is also held to RentData's cap fee. passDay is
 * read from the RentData singleton at construction or supplied by the caller. A tag outside 1 to 5
 * writes nothing, so a reused row keeps its earlier texts.
 */
package com.garvoza.client.rentcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentFee;

import java.util.ArrayList;
import java.util.List;

public class FeeDetailsAdapter extends RecyclerView.Adapter {
    List<RentFee> mList = new ArrayList<>();
    /**
     * Fixed at construction, so later changes to RentData's pass day are not seen by this adapter.
     */
    private int passDay;

    public FeeDetailsAdapter(List<RentFee> list) {
        // The list is kept by reference and may be null; getItemCount then reports no rows.
        this.mList = list;
        passDay = RentData.getInstance().getPassDay();
    }

    public FeeDetailsAdapter(List<RentFee> list , int passDay) {
        this.mList = list;
        this.passDay = passDay;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rent_item_fee_details, parent, false);
        return new FeeDetailsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RentFee mRentFee = mList.get(position);
        FeeDetailsHolder mHolder = (FeeDetailsHolder) holder;
        switch (mRentFee.tag) {
            case 1:
                //儿童座椅
                mHolder.tvName.setText("儿童座椅费");
                mHolder.tvMoney.setText(null);
                // Flat fee: no unit-price text, and the total is itemMoney itself, formatted by
                // CommonUtil.d2s with the pattern "0.00".
                mHolder.tvTotal.setText("¥" + CommonUtil.d2s(mRentFee.itemMoney, "0.00"));
                break;
            case 2:
                //司机费
                mHolder.tvName.setText("配司机");
                // The "¥price x days" text appears only when both values are positive. For
                // example, itemMoney 50 and passDay 3 give a unit text with "x 3" and a total of
                // 150.
                if (mRentFee.itemMoney > 0 && passDay > 0) {
                    mHolder.tvMoney.setText("¥" + CommonUtil.d2s(mRentFee.itemMoney, "0.00") + " x " + passDay);
                } else {
                    mHolder.tvMoney.setText(null);
                }
                mHolder.tvTotal.setText("¥" + CommonUtil.d2s(mRentFee.itemMoney * passDay, "0.00"));
                break;
            case 3:
                //GPS
                mHolder.tvName.setText("GPS");
                if (mRentFee.itemMoney > 0 && passDay > 0) {
                    // Same per-day rule as the driver fee above.
                    mHolder.tvMoney.setText("¥" + CommonUtil.d2s(mRentFee.itemMoney, "0.00") + " x " + passDay);
                } else {
                    mHolder.tvMoney.setText(null);
                }
                mHolder.tvTotal.setText("¥" + CommonUtil.d2s(mRentFee.itemMoney * passDay, "0.00"));
                break;
            case 4:
                //不计免赔
                mHolder.tvName.setText("不计免赔");
                double capPrice = RentData.getInstance().getCapFee();
                // The per-day cost is capped. When capPrice is below itemMoney * passDay, the cap
                // becomes the total and no unit text is shown. For example, 20 a day for 5 days is
                // 100, and against a cap of 80 the row shows 80. A cap equal to the product takes
                // the else branch, which shows the same amount.
                if (capPrice < mRentFee.itemMoney * passDay) {
                    mHolder.tvTotal.setText("¥" + CommonUtil.d2s(capPrice, "0.00"));
                    mHolder.tvMoney.setText(null);
                } else {
                    if (mRentFee.itemMoney > 0 && passDay > 0) {
                        mHolder.tvMoney.setText("¥" + CommonUtil.d2s(mRentFee.itemMoney, "0.00") + " x " + passDay);
                    } else {
                        mHolder.tvMoney.setText(null);
                    }
                    mHolder.tvTotal.setText("¥" + CommonUtil.d2s(mRentFee.itemMoney * passDay, "0.00"));
                }
                break;
            case 5:
                //你租车我加油
                mHolder.tvName.setText("你租车我加油");
                mHolder.tvMoney.setText(null);
                // Flat amount, handled like tag 1.
                mHolder.tvTotal.setText("¥" + CommonUtil.d2s(mRentFee.itemMoney, "0.00"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    private class FeeDetailsHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvMoney, tvTotal;

        FeeDetailsHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.text_name);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
        }
    }
}
