/*
 * Reserves one pixel to the right of and below each item and paints a grey line into that gap, so
 * adjacent items in a list or grid are separated by single lines.
 */
package com.garvoza.client.base.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px grey line under and right of every item (list or grid).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context) {
        paint.setColor(0xffe5e5e5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are in pixels, not dp, so the line stays 1 px thick on any screen.
        outRect.set(0, 0, 1, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // The bottom line runs one pixel past the right edge to fill the corner where the two
            // gaps meet.
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight() + 1, v.getBottom() + 1, paint);
            c.drawRect(v.getRight(), v.getTop(), v.getRight() + 1, v.getBottom(), paint);
        }
    }
}
