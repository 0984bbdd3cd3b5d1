/*
 * Lets the user pick the app language from three options. Each option's click handler passes a
 * fixed index to changeLanguage, which stores it and restarts the app's screens from MapActivity.
 */
package com.garvoza.client.personal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;

public class LanguageActivity extends GeneralActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    /**
     * The indexes are fixed here: auto gives 1, zh gives 2 and fon gives 3, and whatever reads
     * user_choice_language has to use the same mapping.
     */
    @OnClick(R2.id.language_auto)
    void auto() {
        changeLanguage(1);
    }

    @OnClick(R2.id.language_zh)
    void zh() {
        changeLanguage(2);
    }

    @OnClick(R2.id.language_fon)
    void fon() {
        changeLanguage(3);
    }


    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_change_language));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_language;
    }

    private void changeLanguage(int index) {
        SharedPreferences.Editor editor = App.getPreferencesEditor();
        editor.putInt("user_choice_language", index);
        editor.apply();
        // The choice is saved before every activity tracked by ActivityManager is finished, and
        // then a fresh MapActivity is started.
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(this, MapActivity.class);
        startActivity(intent);
    }
}
