/*
 * Fills a paged RecyclerView list with reviews of a gas station. onCreateHolder inflates
 * item_gas_evaluate into a GasEvaluateHolder, which caches the row's five child views.
 * onBindHolder reads the GasEvaluate at the given position from the base class's mList. It fills
 * the reviewer name, review text, date, star score and avatar. Avatars are loaded through Glide
 * with the context given to the constructor.
 */
package com.garvoza.client.gasstation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.entry.GasEvaluate;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;

/**
 * 加油站评价列表
 */
public class EvaluateAdapter extends BaseMoreAdapter {

    /**
     * Used only as the Glide context when avatars are loaded during binding.
     */
    private Context mContext;

    public EvaluateAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas_evaluate, parent, false);
        return new GasEvaluateHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        GasEvaluateHolder _holder = (GasEvaluateHolder) holder;
        // mList belongs to BaseMoreAdapter, and this cast requires every entry in it to be a
        // GasEvaluate.
        GasEvaluate evaluate = (GasEvaluate) mList.get(position);
        _holder.name.setText(evaluate.clientName);
        _holder.evaluate.setText(evaluate.content);
        // A nonzero updated time is shown in preference to created; when updated is 0, the
        // creation time is used instead, both formatted as yyyy-MM-dd.
        if (evaluate.updated != 0) {
            _holder.time.setText(CommonUtil.dateFormat(evaluate.updated, "yyyy-MM-dd"));
        } else {
            _holder.time.setText(CommonUtil.dateFormat(evaluate.created, "yyyy-MM-dd"));
        }
        // The score is cast to float for setStarMark.
        _holder.starBar.setStarMark((float) CommonUtil.df(evaluate.score, 2));
        // The default_head image is shown until the photo loads, and dontAnimate() turns off
        // Glide's transition when the image is set.
        Glide.with(mContext)
                .load(evaluate.clientPhoto)
                .placeholder(R.mipmap.default_head)
                .dontAnimate()
                .into(_holder.head);
    }

    private class GasEvaluateHolder extends RecyclerView.ViewHolder {

        private RatingBar starBar;
        private ImageView head;
        private TextView name;
        private TextView evaluate;
        private TextView time;

        GasEvaluateHolder(View itemView) {
            super(itemView);

            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            evaluate = itemView.findViewById(R.id.evaluate);
            time = itemView.findViewById(R.id.time);
            // The star bar sits under the id evaluation2 in the item layout.
            starBar = itemView.findViewById(R.id.evaluation2);
        }
    }
}
