package com.garvoza.client.lib.widget.wheelView.config;

/** Look of a wheel; mWheelTVSize is the text size in sp. */
public class PickerConfig {
    public int mWheelTVSize = 16;
}
