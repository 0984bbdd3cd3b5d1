package com.garvoza.client.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvoza.client.lib.R;

/**
 * Shows the children of one state at a time. A child's state is its android:tag ("10002"
 * loading, "10004" error, "10005" empty, or any other number); untagged children are the content
 * (10001). Loading, error and empty get a plain default view when the layout has none. A click on
 * a non-content state view is reported with its state.
 */
public class MultiStateView extends FrameLayout {

    private static final int STATE_CONTENT = 10001;
    private static final int STATE_LOADING = 10002;
    private static final int STATE_ERROR = 10004;
    private static final int STATE_EMPTY = 10005;

    public interface OnClickStateListener {
        void onClickState(int status, View v);
    }

    private int mState = STATE_CONTENT;
    private OnClickStateListener mListener;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show();
    }

    private static int stateOf(View child) {
        Object tag = child.getTag();
        try {
            return tag == null ? STATE_CONTENT : Integer.parseInt(tag.toString().trim());
        } catch (NumberFormatException e) {
            return STATE_CONTENT;
        }
    }

    public void setStatus(int state) {
        mState = state;
        if (getView(state) == null) addDefault(state);
        show();
    }

    public int getCurrentState() {
        return mState;
    }

    /** The first child of the state, or null. */
    public View getView(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            if (stateOf(getChildAt(i)) == state) return getChildAt(i);
        }
        return null;
    }

    public void setOnClickStateListener(OnClickStateListener listener) {
        mListener = listener;
    }

    private void addDefault(int state) {
        View v;
        if (state == STATE_LOADING) {
            v = new ProgressBar(getContext());
        } else if (state == STATE_ERROR || state == STATE_EMPTY) {
            TextView tv = new TextView(getContext());
            tv.setText(state == STATE_ERROR ? R.string.lib_load_fail : R.string.lib_empty);
            tv.setGravity(Gravity.CENTER);
            v = tv;
        } else {
            return;
        }
        v.setTag(String.valueOf(state));
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int state = stateOf(child);
            child.setVisibility(state == mState ? VISIBLE : GONE);
            if (state != STATE_CONTENT) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onClickState(state, v);
                    }
                });
            }
        }
    }
}
