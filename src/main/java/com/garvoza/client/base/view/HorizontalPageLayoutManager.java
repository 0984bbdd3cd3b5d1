package com.garvoza.client.base.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A horizontal grid of the given rows whose items are each a columns-th of the list's width,
 * so one screen width holds rows x columns items.
 */
public class HorizontalPageLayoutManager extends GridLayoutManager {

    private final int columns;

    public HorizontalPageLayoutManager(int rows, int columns) {
        super(null, rows, HORIZONTAL, false);
        this.columns = columns;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        if (getWidth() > 0) lp.width = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        return super.checkLayoutParams(lp);
    }
}
