/*
 * Shows each optional rental fee with a switch and writes the switch state straight into that
 * RentFee's isOpen flag. Because the list is held by reference, getTotalMoney and getOpenFee read
 * whatever the user has toggled. A listener set through setOnFeeChangeListener is called after
 * each toggle, so the caller can recompute totals then.
 */
package com.garvoza.client.rentcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvoza.client.lib.widget.switchButton.SwitchButton;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentFee;
import com.garvoza.client.rentcar.utils.RentUtils;

import java.util.ArrayList;
import java.util.List;

public class FeeSwitchAdapter extends RecyclerView.Adapter {
    private List<RentFee> mList;
    private int passDay;
    private OnFeeChangeListener listener;

    public FeeSwitchAdapter(List<RentFee> list) {
        this.mList = list;
        passDay = RentData.getInstance().getPassDay();
    }

    public double getTotalMoney() {
        // The sum is delegated to RentUtils.getOptionsFee over the whole list, so the rules for
        // which items count live there.
        return RentUtils.getOptionsFee(mList);
    }

    public ArrayList<RentFee> getOpenFee() {
        // Builds a new list of the items currently switched on. It is empty, not null, when mList
        // is null.
        ArrayList<RentFee> mData = new ArrayList<>();
        if (mList == null) {
            return mData;
        }
        for (RentFee mRentFee : mList) {
            if (mRentFee.isOpen) {
                mData.add(mRentFee);
            }
        }
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rent_item_switch, parent, false);
        return new FeeSwitchHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeeSwitchHolder mHolder = (FeeSwitchHolder) holder;
        final RentFee mRentFee = mList.get(position);
        mHolder.tvText.setText(mRentFee.showText);
        // The old callback is removed before setChecked. Otherwise restoring a recycled row's
        // state would fire the previous row's callback and flip a different RentFee.
        mHolder.feeSwitch.setOnCheckedChangeListener(null);
        mHolder.feeSwitch.setChecked(mRentFee.isOpen);
        mHolder.feeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // mRentFee is captured per bind, so the toggle updates the fee that this row
                // currently shows.
                mRentFee.isOpen = isChecked;
                if (listener != null) {
                    listener.onFeeChange();
                }
            }
        });
    }

    public void setOnFeeChangeListener(OnFeeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    private class FeeSwitchHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        SwitchButton feeSwitch;

        FeeSwitchHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
            feeSwitch = (SwitchButton) itemView.findViewById(R.id.fee_switch);
        }
    }

    public interface OnFeeChangeListener {
        void onFeeChange();
    }
}
