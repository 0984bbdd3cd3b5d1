/*
 * Renders account record rows with the creation time, a signed and coloured amount, the balance
 * and the pay type, and forwards row taps to an optional listener. Rows come from the base
 * adapter's mList, cast to AccountItem. The colours and the currency suffix are read in the
 * constructor into static fields that every instance shares. With a null context these keep their
 * defaults, so the colours stay 0 and the suffix is null.
 */
package com.garvoza.client.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.entry.AccountItem;

/**
 *  账户明细适配器
 */
public class AccountAdapter extends BaseMoreAdapter {
    /**
     * Static, so the most recently built adapter with a non-null context sets these values for
     * every instance.
     */
    private static int RED, GREEN;
    private static String YUAN;

    private OnAccountClickListener listener;

    public AccountAdapter(Context mContext){
        if (mContext != null){
            YUAN = mContext.getString(R.string.yuan);
            RED = mContext.getResources().getColor(R.color.red);
            GREEN = mContext.getResources().getColor(R.color.green);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false);
        return new AccountHolder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        AccountHolder aHolder = (AccountHolder) holder;
        final AccountItem item = (AccountItem) mList.get(position);
        aHolder.time.setText(CommonUtil.dateFormat(item.recordCreatedStr, "yyyy-MM-dd HH:mm"));

        // Only amounts above zero turn green and get a "+" prefix, e.g. 12.5 is shown as "+12.50"
        // plus the suffix; zero and negative amounts turn red with no added prefix.
        if (item.recordMoney > 0){
            aHolder.payMoney.setTextColor(GREEN);
            aHolder.payMoney.setText("+" + CommonUtil.d2s(item.recordMoney, "0.00") + YUAN);
        } else {
            aHolder.payMoney.setTextColor(RED);
            aHolder.payMoney.setText(CommonUtil.d2s(item.recordMoney, "0.00") + YUAN);
        }
        aHolder.balance.setText(CommonUtil.d2s(item.recordBalance, "0.00") + YUAN);
        aHolder.payType.setText(item.recordPayType + ":");

        // listener is read when the row is tapped, so a listener set after binding still receives
        // the tap.
        aHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAccountClick(item);
            }
        });

    }

    public void setOnAccountClickListener(OnAccountClickListener listener){
        this.listener = listener;
    }

    private class AccountHolder extends RecyclerView.ViewHolder{
        TextView payMoney;
        TextView time;
        TextView balance;
        TextView payType;
        View itemView;

        AccountHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            payMoney = itemView.findViewById(R.id.ac_pay_money);
            time = itemView.findViewById(R.id.ac_time);
            balance = itemView.findViewById(R.id.ac_balance);
            payType = itemView.findViewById(R.id.ac_pay_type);
        }
    }

    /**
     * Receives the AccountItem bound to the tapped row.
     */
    public interface OnAccountClickListener{
        void onAccountClick(AccountItem item);
    }
}
