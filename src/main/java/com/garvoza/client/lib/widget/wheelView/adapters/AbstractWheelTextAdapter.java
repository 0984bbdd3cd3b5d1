/*
 * Supplies a WheelView's item texts: subclasses give the count and each text, while this class
 * keeps the picker look and a link back to its wheel. WheelView.setViewAdapter fills that link,
 * after which notifyDataInvalidatedEvent makes the wheel reload every text.
 */
package com.garvoza.client.lib.widget.wheelView.adapters;

import android.content.Context;

import com.garvoza.client.lib.widget.wheelView.config.PickerConfig;
import com.garvoza.client.lib.widget.wheelView.wheel.WheelView;

/** The texts a {@link WheelView} shows. */
public abstract class AbstractWheelTextAdapter {

    /**
     * Read by WheelView.setViewAdapter for the text size; while null, the wheel keeps its default
     * size.
     */
    private PickerConfig mConfig;
    private WheelView mWheel;

    protected AbstractWheelTextAdapter(Context context) {
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setConfig(PickerConfig config) {
        mConfig = config;
    }

    public PickerConfig getConfig() {
        return mConfig;
    }

    /**
     * Entry point WheelView.refresh uses, with index from 0 to getItemsCount() - 1.
     */
    public CharSequence getText(int index) {
        return getItemText(index);
    }

    public void setWheel(WheelView wheel) {
        mWheel = wheel;
    }

    /** Tells the wheel the texts changed. */
    public void notifyDataInvalidatedEvent() {
        // Has no effect until the adapter has been attached to a wheel.
        if (mWheel != null) mWheel.refresh();
    }
}
