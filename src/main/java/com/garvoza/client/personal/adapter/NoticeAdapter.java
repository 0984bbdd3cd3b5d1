/*
 * Renders notice rows with the time and content. A details link and a divider line appear only
 * when the notice has a URL, and tapping the link passes that URL to an optional listener. No
 * context is needed, because the inflater comes from the parent view.
 */
package com.garvoza.client.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.entry.Notice;

public class NoticeAdapter extends BaseMoreAdapter {

    private OnNoticeClickListener listener;

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
        return new NoticeHolder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        final Notice notice = (Notice) mList.get(position);
        NoticeHolder nHolder = (NoticeHolder) holder;
        nHolder.tvTime.setText(CommonUtil.dateFormat(notice.created, "yyyy-MM-dd HH:mm"));
        nHolder.tvContent.setText(notice.content);

        // Visibility is set in both branches because holders are recycled, so a row that reuses a
        // holder from a notice with a URL hides the link again.
        if (TextUtils.isEmpty(notice.url)){
            nHolder.tvDetails.setVisibility(View.GONE);
            nHolder.line.setVisibility(View.GONE);
        } else {
            nHolder.tvDetails.setVisibility(View.VISIBLE);
            nHolder.line.setVisibility(View.VISIBLE);
            // The listener is attached only when there is a URL; a recycled holder's old listener
            // stays on the view but cannot fire while the view is GONE.
            nHolder.tvDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at tap time, so a listener set after binding still receives
                    // the tap.
                    if (listener != null)
                        listener.onNoticeClick(notice.url);
                }
            });
        }

    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener){
        this.listener = listener;
    }

    private class NoticeHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvContent;
        TextView tvDetails;
        View line;

        NoticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvTime = itemView.findViewById(R.id.notice_time);
            tvContent = itemView.findViewById(R.id.notice_content);
            tvDetails = itemView.findViewById(R.id.notice_details);
            line = itemView.findViewById(R.id.notice_line);
        }
    }

    /**
     * The URL passed here is never empty, because the link is shown and wired only for notices
     * with a URL.
     */
    public interface OnNoticeClickListener{
        void onNoticeClick(String url);
    }
}
