/*
 * A horizontal row of five star glyphs whose colours show the current mark. Each star's click
 * handler sets the mark to the star's 1-based position and then tells the listener, but only while
 * the bar itself is clickable. setStarMark can also be called directly, and that does not notify
 * the listener.
 */
package com.garvoza.client.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five stars; a tap on star n sets the mark to n when the bar is clickable. */
public class RatingBar extends LinearLayout {

    private static final int STARS = 5;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    private float mMark;
    private OnStarChangeListener mListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // n is a final copy of the 1-based position, so each click handler keeps its own star
            // number.
            final int n = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(22);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickable()) return;
                    setStarMark(n);
                    if (mListener != null) mListener.onStarChange(mMark);
                }
            });
            addView(star);
        }
        // Starts with every star in the empty colour.
        setStarMark(0);
    }

    public void setStarMark(float mark) {
        // The mark is clamped to 0..5 and rounded for colouring: 3.5 fills four stars and 2.4
        // fills two.
        mMark = Math.max(0, Math.min(STARS, mark));
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(mMark) ? 0xFFFFA000 : 0xFFCCCCCC);
        }
    }

    public float getStarMark() {
        return mMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mListener = listener;
    }
}
