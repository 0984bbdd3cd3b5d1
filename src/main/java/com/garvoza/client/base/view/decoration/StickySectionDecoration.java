/*
 * Reserves header space above each group's first item and paints group titles over the list, using
 * a callback that returns a GroupInfo for each adapter position. getItemOffsets makes the room.
 * onDrawOver paints a header for every visible group start, and one for the top visible child
 * wherever it sits in its group; that second case keeps the current title pinned.
 */
package com.garvoza.client.base.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a group title above the first item of each group; the current group's title sticks at the top.
 */
public class StickySectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must return a non-null GroupInfo for every adapter position, since both overrides
     * dereference the result.
     */
    public interface GroupInfoCallback {
        GroupInfo getGroupInfo(int position);
    }

    private final GroupInfoCallback callback;
    private final int headerHeight;
    private final Paint bg = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickySectionDecoration(Context context, GroupInfoCallback callback) {
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp, e.g. 90 px at density 3.
        headerHeight = (int) (30 * density);
        bg.setColor(0xfff0f0f0);
        text.setColor(0xff666666);
        text.setTextSize(14 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Views that are being removed have no adapter position and get no header space.
        if (pos != RecyclerView.NO_POSITION && callback.getGroupInfo(pos).isFirstViewInGroup()) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(v);
            if (pos == RecyclerView.NO_POSITION) continue;
            GroupInfo info = callback.getGroupInfo(pos);
            // The top child always gets a header, even in mid-group; other children get one only
            // when they start a group.
            if (i != 0 && !info.isFirstViewInGroup()) continue;
            // Pins the header at the top: with a 90 px header, a child whose top has scrolled to
            // -40 still gets its header from 0 to 90.
            int bottom = Math.max(headerHeight, v.getTop());
            // When the top child is its group's last, the header may not go below that child's
            // bottom, so the next group pushes it up; with a bottom of 60 it is drawn from -30 to
            // 60.
            if (i == 0 && info.isLastViewInGroup()) bottom = Math.min(bottom, v.getBottom());
            c.drawRect(left, bottom - headerHeight, right, bottom, bg);
            // The text is inset half a header height from the left, and its baseline sits a third
            // of the height above the header's bottom.
            c.drawText(info.getTitle() == null ? "" : info.getTitle(), left + headerHeight / 2f, bottom - headerHeight / 3f, text);
        }
    }
}
