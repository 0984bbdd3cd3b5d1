/*
 * Shows the app's label followed by " V" and the installed version name.
 */
package com.garvoza.client.personal.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.personal.R;

/**
 * 关于我们: app name and version.
 */
public class AboutUsActivity extends GeneralActivity {

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.p_about_us));
        // Stays empty if the package lookup fails, so the text then ends in " V" with nothing
        // after it.
        String version = "";
        try {
            // Reads the version name from this app's own package info, with flags 0.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getApplicationInfo().loadLabel(getPackageManager()) + " V" + version);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }
}
