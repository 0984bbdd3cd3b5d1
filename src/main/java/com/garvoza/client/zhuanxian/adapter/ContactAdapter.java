/*
 * Shows name/phone contacts in a RecyclerView and reports which one the user picked. setData swaps
 * in a list and redraws all rows. Each bound row fills its two texts and wires its arrow image to
 * the listener given through setOnContactClickListener, which then receives that row's phone and
 * name.
 */
package com.garvoza.client.zhuanxian.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.entry.ContactBean;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter {
    private List<ContactBean> mList;

    /**
     * A null or empty list is ignored, so the rows already shown stay put. A non-empty list is
     * kept by reference, so later changes to it show up only after the next notify.
     */
    public void setData(List<ContactBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zx_item_contact, parent, false);
        return new CViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CViewHolder cViewHolder = (CViewHolder) holder;
        ContactBean contactBean = mList.get(position);
        final String name = contactBean.name;
        // A null or empty value is written as "" on purpose, so a recycled row never keeps the
        // previous contact's text.
        if (!TextUtils.isEmpty(name)) {
            cViewHolder.name.setText(name);
        } else {
            cViewHolder.name.setText("");
        }
        final String phone = contactBean.phone;
        if (!TextUtils.isEmpty(phone)) {
            cViewHolder.phone.setText(phone);
        } else {
            cViewHolder.phone.setText("");
        }

        // The listener field is read when the arrow is tapped, not when the row is bound, so a
        // listener set after binding still gets clicks. The phone and name passed on are the raw
        // values and may be null.
        cViewHolder.upArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContactClick(phone, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData has received a non-empty list.
        return mList == null ? 0 : mList.size();
    }

    private class CViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView phone;
        private ImageView upArrow;

        CViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.contact_name);
            phone = (TextView) itemView.findViewById(R.id.contact_phone);
            upArrow = (ImageView) itemView.findViewById(R.id.contact_up);
        }
    }

    public interface OnContactClickListener {
        void onContactClick(String phone, String name);
    }

    private OnContactClickListener listener;

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }
}
