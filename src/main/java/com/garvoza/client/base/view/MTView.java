/*
 * A TextView whose isFocused query always answers true, whatever its real focus state. Its three
 * constructors pass their arguments straight to AppCompatTextView.
 */
package com.garvoza.client.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 始终视为获得焦点的 TextView
 */
public class MTView extends AppCompatTextView {
    public MTView(Context context) {
        super(context);
    }

    public MTView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MTView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this query is overridden. Focus requests and the view's real focus are unchanged, so
     * the view may answer true while not holding input focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
