package com.garvoza.client.base.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the modules' notification receivers after they close screens: it brings the app's
 * task to the front and closes at once, showing nothing.
 */
public class TranslucentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
