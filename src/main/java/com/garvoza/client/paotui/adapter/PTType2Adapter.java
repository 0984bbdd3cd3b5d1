/*
 * Shows second-level tip options with an icon and a name, highlights the checked ones, and builds
 * a comma-separated id string from them. In multi-select mode each tap flips that tip's isCheck
 * flag. In single mode lastIndex tracks the one selected tip, a tap moves or clears the selection,
 * and the OnSingleClickListener is told the tapped tip's query name plus a flag taken from its
 * ifCheck. Every tap ends in a full refresh so the colors match the flags.
 */
package com.garvoza.client.paotui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.entry.PTType;

import java.util.List;

/**
 *  跑腿二级列表的适配器
 */
public class PTType2Adapter extends RecyclerView.Adapter{

    /**
     * Shared with the caller; click handlers write isCheck straight into these entries.
     */
    List<PTType.TypeTip> mList;

    private boolean single;
    private Context context;

    private int lastIndex = -1; // 最后一个标记

    private OnSingleClickListener listener;

    public PTType2Adapter(Context context, List<PTType.TypeTip> list, boolean single) {
        this.context = context;
        this.mList = list;
        this.single = single;
    }

    // 组装需要的服务标签
    public String getTipStr(){
        // Returns null for a null or empty list and "" when nothing is checked. Checked ids 2 and
        // 5 give "2,5" after the trailing comma is removed.
        if (mList != null && !mList.isEmpty()){
            StringBuilder sb = new StringBuilder();
            for(PTType.TypeTip tip : mList){
                if (tip.isCheck){
                    sb.append(tip.id);
                    sb.append(",");
                }
            }
            if (sb.length() >= 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pt_item_detail_type, parent, false);
        return new PTHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PTHolder viewHolder = (PTHolder) holder;
        final PTType.TypeTip ptType = mList.get(position);

        String name = ptType.tipName;
        if (ptType.isCheck) {
            viewHolder.item_name.setTextColor(Color.argb(255, 249, 89 ,33));
        } else {
            viewHolder.item_name.setTextColor(Color.GRAY);
        }
        viewHolder.item_name.setText(name);
        Glide.with(context).load("http://" + ptType.tipspicture).placeholder(R.mipmap.pt_default_ic).dontAnimate().into(viewHolder.item_img);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!single) {
                    ptType.isCheck = !ptType.isCheck;
                } else {
                    // The old selection is cleared first, whatever the tap turns out to be; the
                    // bounds check skips this when nothing is selected (-1).
                    if (lastIndex >= 0 && lastIndex < mList.size()) {
                        mList.get(lastIndex).isCheck = false;
                    }
                    // Tapping the selected tip again deselects it. With lastIndex at 2, a tap on
                    // item 2 sets lastIndex to -1 and reports false, while a tap on item 4 selects
                    // 4 instead.
                    if (viewHolder.getAdapterPosition() == lastIndex) {
                        lastIndex = -1;
                        if (listener != null) {listener.onSingleClick(false, ptType.tipQueryName);}
                    } else {
                        lastIndex = viewHolder.getAdapterPosition();
                        if (lastIndex >= 0 && lastIndex < mList.size()) {
                            mList.get(lastIndex).isCheck = true;
                        }
                        // ifCheck 为 "1" 时回调 true，否则回调 false
                        if (listener != null) {
                            if ("1".equals(ptType.ifCheck)){
                                listener.onSingleClick(true, ptType.tipQueryName);
                            } else {
                                listener.onSingleClick(false, ptType.tipQueryName);
                            }

                        }
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setSingleClickListener(
            OnSingleClickListener listener) {
        this.listener = listener;
    }

    private class PTHolder extends RecyclerView.ViewHolder{
        ImageView item_img;
        TextView item_name;
        View itemView;

        PTHolder(View itemView) {
            super(itemView);
            item_img = itemView.findViewById(R.id.pt_img);
            item_name = itemView.findViewById(R.id.pt_type);
            this.itemView = itemView;
        }
    }

    /**
     * Called only in single mode, after each tap changes the selection.
     */
    public interface OnSingleClickListener {
        // status 是否需要
        void onSingleClick(boolean status, String queryName);
    }
}
