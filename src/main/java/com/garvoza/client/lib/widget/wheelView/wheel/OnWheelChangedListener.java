/*
 * Callback a WheelView sends with the previous and the new selected index.
 */
package com.garvoza.client.lib.widget.wheelView.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
