/*
 * Displays the top-level errand types, one icon and name per row, and reports taps to an
 * OnClickPTListener by position. The caller looks up the tapped type through getTypes. setTypes
 * swaps in a new list and refreshes, and a null list yields an empty view.
 */
package com.garvoza.client.paotui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.entry.PTType;

import java.util.ArrayList;
import java.util.List;

/**
 *  跑腿类型的适配器
 */
public class PtTypeAdapter extends RecyclerView.Adapter{

    private Fragment fragment;
    private OnClickPTListener listener;
    private List<PTType> types;


    public PtTypeAdapter(Fragment fragment) {
        this.fragment = fragment;
        types = new ArrayList<>();
    }

    /**
     * The list is kept as given, not copied, so later changes to it need another setTypes or
     * notify call to appear.
     */
    public void setTypes(List<PTType> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    public List<PTType> getTypes() {
        return types;
    }

    @Override
    public PtHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pt_item_type, parent, false);
        return new PtHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PTType type = types.get(position);
        final PtHolder viewHolder = (PtHolder) holder;

        // Null entries are skipped: no text, image or click listener is set for that row.
        if (type != null) {
            viewHolder.ptType.setText(type.typeName);
            Glide.with(fragment).load("http://" + type.typepicture).placeholder(R.mipmap.pt_default_ic).dontAnimate().into(viewHolder.ptImg);

            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not captured at bind, so it stays
                    // correct after the list changes; it may be RecyclerView.NO_POSITION.
                    if (listener != null) {listener.onClickPT(viewHolder.getAdapterPosition());}
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    public void setOnClickPTListener(OnClickPTListener listener) {
        this.listener = listener;
    }

    public interface OnClickPTListener {
        void onClickPT(int index);
    }

    private class PtHolder extends RecyclerView.ViewHolder{
        TextView ptType;
        ImageView ptImg;
        LinearLayout root;

        PtHolder(View itemView) {
            super(itemView);
            ptType = itemView.findViewById(R.id.pt_type);
            ptImg = itemView.findViewById(R.id.pt_img);
            root = itemView.findViewById(R.id.root);
        }
    }
}
