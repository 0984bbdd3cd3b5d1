/*
 * Wheel picker built on NumberPicker that copies an adapter's texts into the picker's displayed
 * values and uses indexes from 0 upward as values. Changes from the user's scroll and from
 * setCurrentItem both reach every listener added with addChangingListener. setViewAdapter links
 * adapter and wheel both ways, so the adapter can later call refresh through
 * notifyDataInvalidatedEvent.
 */
package com.garvoza.client.lib.widget.wheelView.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.garvoza.client.lib.widget.wheelView.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/** A scroll wheel over an adapter's texts (a NumberPicker showing them). */
public class WheelView extends NumberPicker {

    /**
     * notifyChanged walks a copy of this list, so a listener may add listeners while it is being
     * called.
     */
    private final List<OnWheelChangedListener> mListeners = new ArrayList<>();
    private AbstractWheelTextAdapter mAdapter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps focus off the picker's inner text field, so items are chosen by scrolling rather
        // than typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged(oldVal, newVal);
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        // Links the adapter back before refresh, so its later notifyDataInvalidatedEvent calls
        // reach this wheel.
        adapter.setWheel(this);
        if (adapter.getConfig() != null) {
            // Converts the config's sp size to pixels for the current screen density.
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.getConfig().mWheelTVSize,
                    getResources().getDisplayMetrics()));
        }
        refresh();
    }

    /** Reloads the adapter's texts and keeps the current item in range. */
    public void refresh() {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        // At least one slot: an empty adapter shows a single blank item. Example: a count of 3
        // gives three texts and a max value of 2; a count of 0 gives one empty string and a max of
        // 0.
        String[] texts = new String[Math.max(count, 1)];
        // Only matters when count is 0, because otherwise the loop overwrites this slot.
        texts[0] = "";
        for (int i = 0; i < count; i++) texts[i] = String.valueOf(mAdapter.getText(i));
        // Cleared before the range changes so the picker never indexes the old array with the new
        // range.
        setDisplayedValues(null);
        setMinValue(0);
        // Narrowing the maximum also pulls the current value down into the new range.
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
    }

    public void setCyclic(boolean cyclic) {
        // With wrapping on, scrolling past the last item continues at the first.
        setWrapSelectorWheel(cyclic);
    }

    /** Selects index (kept in range) and tells the listeners when it changes. */
    public void setCurrentItem(int index) {
        int old = getValue();
        // Example: with a max of 4, an index of 9 becomes 4 and -2 becomes 0.
        int value = Math.max(getMinValue(), Math.min(getMaxValue(), index));
        setValue(value);
        // NumberPicker.setValue raises no change callback itself, so listeners are told here, and
        // only when the value actually moved.
        if (value != old) notifyChanged(old, value);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener l : new ArrayList<>(mListeners)) l.onChanged(this, oldValue, newValue);
    }
}
