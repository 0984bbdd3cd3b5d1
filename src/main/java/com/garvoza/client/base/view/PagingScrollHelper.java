/*
 * Replaces a RecyclerView's fling handling so that each fling snaps to a page boundary, a page
 * being one view width.
 */
package com.garvoza.client.base.view;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a horizontal list turn by whole pages (one list width) on a fling.
 */
public class PagingScrollHelper {

    public void setUpRecycleView(final RecyclerView recyclerView) {
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int width = recyclerView.getWidth();
                // Before layout the width is 0; returning false leaves the fling to the default
                // handling.
                if (width == 0) return false;
                int offset = recyclerView.computeHorizontalScrollOffset();
                // Example: width 1080 and offset 1500 give page 1; a positive velocity makes it
                // page 2 and scrolls 660 px forward, otherwise it scrolls 420 px back to 1080.
                int page = offset / width + (velocityX > 0 ? 1 : 0);
                recyclerView.smoothScrollBy(page * width - offset, 0);
                return true;
            }
        });
    }
}
