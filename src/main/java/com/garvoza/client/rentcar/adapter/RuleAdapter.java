/*
 * Shows a list of rules in which each RuleLocation is either a title row or a clickable content
 * row, chosen by its isTitle flag. getItemViewType maps that flag to a layout type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder writes the text. Tapping a
 * content row passes that entry's notice to the OnRuleClickListener.
 */
package com.garvoza.client.rentcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.entry.RuleLocation;

import java.util.ArrayList;
import java.util.List;

public class RuleAdapter extends RecyclerView.Adapter {

    private List<RuleLocation> mList = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; anything
     * other than TYPE_TITLE is built as a content row.
     */
    private final static int TYPE_TITLE = 1, TYPE_CONTENT = 2;
    private OnRuleClickListener listener;

    /**
     * Appends to the current entries rather than replacing them, so calling it twice shows both
     * lists; a null or empty list changes nothing and triggers no refresh.
     */
    public void setData(List<RuleLocation> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_item_rule_title, parent, false);
            return new RuleTitleHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_item_rule_content, parent, false);
            return new RuleContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type was set from getItemViewType for this same position, so the cast below
        // matches the holder that was created.
        int viewType = holder.getItemViewType();
        final RuleLocation data = mList.get(position);
        if (viewType == TYPE_TITLE) {
            RuleTitleHolder titleHolder = (RuleTitleHolder) holder;
            titleHolder.title.setText(data.text);
        } else {
            RuleContentHolder contentHolder = (RuleContentHolder) holder;
            contentHolder.tvContent.setText(data.text);
            // A new listener is set on every bind, replacing the old one, so a reused row reports
            // its current entry.
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the entry's notice, not the text shown in the row.
                        listener.OnRuleClick(data.notice);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)) {
            return TYPE_TITLE;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Reads the flag straight from the entry, so the position must be within the list.
     */
    private boolean isTitle(int position) {
        RuleLocation data = mList.get(position);
        return data.isTitle;
    }

    public void setOnRuleClickListener(OnRuleClickListener listener) {
        this.listener = listener;
    }


    private class RuleTitleHolder extends RecyclerView.ViewHolder {

        TextView title;

        RuleTitleHolder(View v) {
            super(v);
            // The title layout's root must itself be a TextView, or this cast fails.
            title = (TextView) v;
        }
    }

    private class RuleContentHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        /**
         * Hides the public itemView field of the base ViewHolder; both hold the same view.
         */
        View itemView;

        RuleContentHolder(View v) {
            super(v);
            itemView = v;
            tvContent = (TextView) v.findViewById(R.id.tv_content);
        }

    }

    public interface OnRuleClickListener {
        /**
         * Called with the notice of the tapped content row.
         */
        void OnRuleClick(String content);
    }

}
