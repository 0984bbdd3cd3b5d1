/*
 * Renders invoice application records with the amount and yuan suffix, the creation time, the
 * memo, and an approved or not-approved icon. The suffix is read once in the constructor, which
 * calls getString on the context directly, so the context must be non-null. Rows come from the
 * base adapter's mList, cast to InvoiceItem.
 */
package com.garvoza.client.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.entry.InvoiceItem;

/**
 *  发票记录
 */
public class InvoiceRecordAdapter extends BaseMoreAdapter {
    /**
     * Per instance, unlike AccountAdapter's static suffix.
     */
    private String YUAN;

    public InvoiceRecordAdapter(Context context){
        YUAN = context.getString(R.string.yuan);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_record, parent, false);
        return new RecordHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        InvoiceItem item = (InvoiceItem) mList.get(position);
        RecordHolder rHolder = (RecordHolder) holder;
        // The amount goes through d2s without a pattern, so its format is whatever that default
        // gives.
        rHolder.applyMoney.setText(CommonUtil.d2s(item.money) + YUAN);
        rHolder.applyData.setText(CommonUtil.dateFormat(item.created, "yyyy-MM-dd HH:mm"));
        rHolder.applyRemark.setText(item.memo);

        // 1 为审核通过，其余显示未通过
        if (item.status == 1){
            // Every status other than 1 gets the not-approved icon, and one of the two icons is
            // always set, so a recycled row never keeps the previous icon.
            rHolder.applyState.setImageResource(R.mipmap.p_apply_statu_yes);
        } else {
            rHolder.applyState.setImageResource(R.mipmap.p_apply_statu_no);
        }
    }

    private class RecordHolder extends RecyclerView.ViewHolder{
        TextView applyMoney;
        TextView applyData;
        TextView applyRemark;
        ImageView applyState;

        /**
         * The four fields are assigned by findViewById after the ButterKnife.bind call.
         */
        RecordHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
            applyMoney = itemView.findViewById(R.id.record_money);
            applyData = itemView.findViewById(R.id.record_date);
            applyRemark = itemView.findViewById(R.id.record_remark);
            applyState = itemView.findViewById(R.id.record_state);
        }
    }
}
