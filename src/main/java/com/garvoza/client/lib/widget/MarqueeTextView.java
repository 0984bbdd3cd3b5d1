/*
 * A single-line text view that scrolls its text endlessly by reporting focus at all times.
 */
package com.garvoza.client.lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/** A single-line text view that always scrolls (marquee). */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // The marquee runs only on a focused view, so always reporting focus keeps it running
        // without real focus.
        return true;
    }
}
