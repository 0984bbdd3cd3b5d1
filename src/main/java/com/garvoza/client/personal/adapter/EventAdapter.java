/*
 * Shows event banner images in a list. The image URL is built from Config.djHost with its last
 * character removed, followed by the event's relative image path. Tapping a banner routes to the
 * base web activity with the event link and a fixed title.
 */
package com.garvoza.client.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.personal.R;

public class EventAdapter extends BaseMoreAdapter{
    private Context context;

    public EventAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p_event, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        Holder holder1 = (Holder) holder;
        final Event data = (Event) mList.get(position);
        holder1.imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Events without a link ignore taps.
                if (TextUtils.isEmpty(data.chainedAddress))
                    return;
                // The extra keys are the literal strings shown here, which the receiving route
                // reads back.
                ARouter.getInstance().build("/base/WebActivity").withString("this is web url", data.chainedAddress).withString("this is web title", context.getString(R.string.p_event)).navigation();
            }
        });
        // Dropping the last character of djHost means that, when the host ends in a slash and the
        // path starts with one, the joined URL has a single slash between them.
        Glide.with(context).load(Config.djHost.substring(0,Config.djHost.length() -1) + data.centreActivityImage)
                .dontAnimate()
                .into(holder1.imv);
    }


    private class Holder extends RecyclerView.ViewHolder {
        private ImageView imv;

        Holder(View itemView) {
            super(itemView);
            imv = itemView.findViewById(R.id.imv);
        }
    }
}
