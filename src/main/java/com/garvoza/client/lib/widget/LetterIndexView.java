/*
 * Draws 27 index labels (A to Z, then #) stacked in equal bands down the view and turns touches
 * into letter callbacks. The listener given to init hears touchLetterWitch once each time the band
 * under the finger changes, and touchFinish when the finger lifts or the gesture is cancelled.
 * mLast carries the last reported band between touch events, so moving within one band reports
 * nothing new.
 */
package com.garvoza.client.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A vertical A-Z,# strip; touching it reports the letter under the finger. */
public class LetterIndexView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterIndex {
        void touchLetterWitch(String letter);

        void touchFinish();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterIndex mListener;
    /**
     * -1 means no letter has been reported in the current gesture; it is reset on up or cancel, so
     * the next press reports its letter again even when it is the same one.
     */
    private int mLast = -1;

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Size is 12 scaled pixels, so the labels follow the user's font-size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void init(OnTouchLetterIndex listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at 80% of each band's height; a 540-pixel-tall view gives 20-pixel
            // bands, with the first baseline at 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h * 0.8f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLast = -1;
            if (mListener != null) mListener.touchFinish();
            return true;
        }
        // Maps the finger's y to a band: y = 270 on a 540-pixel view gives 13.5, which truncates
        // to 13, or "N". A y above the top or below the bottom is clamped to 0 or 26.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != mLast) {
            mLast = index;
            if (mListener != null) mListener.touchLetterWitch(LETTERS[index]);
        }
        return true;
    }
}
