/*
 * Decides whether to show an ad dialog for a list of events on a fragment, using two preference
 * keys per ad type. canShow requires a visible fragment with an activity and a non-empty list. It
 * then compares the highest event id against the stored <type>_maxId: a newer id allows showing,
 * and otherwise showing is allowed once EMUtil.isNextDay accepts the stored <type>_showTime. show
 * saves the new max id and the current time, then builds an AdDialog. Its listener loads each
 * page's image with Glide and opens the event's link in WebActivity when clicked.
 */
package com.garvoza.client.base.util;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.R;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.dialog.AdDialog;

import java.util.List;

public class Ader {

    private Fragment mFragment;
    private String type;
    private List<Event> mEvents;
    /**
     * Stays at -1 until canShow finds an id newer than the stored one, and keeps that value for
     * the rest of the instance's life.
     */
    private long mMax = -1;

    public Ader(Fragment fragment, String adType, List<Event> events) {
        mFragment = fragment;
        type = adType;
        mEvents = events;
    }

    // shows when a newer event exists than the last one stored, or once a day otherwise
    private boolean canShow() {

        if (mFragment == null || TextUtils.isEmpty(type) || mEvents == null
                || mEvents.isEmpty()) {
            return false;
        }

        if (!mFragment.isVisible()) {
            return false;
        }

        if (mFragment.getActivity() == null) {
            return false;
        }

        // Starting at 0 means events whose ids are 0 or below never count as new.
        long max = 0L;
        for (Event event : mEvents) {
            if (event.id > max) {
                max = event.id;
            }
        }

        SharedPreferences preferences = App.getMyPreferences();
        // The keys are built from the ad type, so with type "home" they are "home_maxId" and
        // "home_showTime", and each ad type is tracked separately.
        long id = preferences.getLong(type + "_maxId", 0L);
        long showTime = preferences.getLong(type + "_showTime", 0L);

        // For example, stored id 5 and event ids 3 and 7 give max 7 > 5, so the ad shows and mMax
        // becomes 7. If the stored id were 7, only the daily rule would decide.
        if (id < max) {
            mMax = max;
            return true;
        } else {
            return EMUtil.isNextDay(showTime);
        }
    }

    public void show() {

        // The dialog proceeds when canShow allows it, or when an earlier call on this instance
        // already recorded mMax.
        if (!canShow() && mMax <= 0) {
            return;
        }

        SharedPreferences.Editor editor = App.getPreferencesEditor();
        // The max id is written only when a newer one was found. showTime is always refreshed, so
        // the daily rule counts from this display.
        if (mMax > 0) editor.putLong(type + "_maxId", mMax);
        editor.putLong(type + "_showTime", System.currentTimeMillis());
        editor.apply();

        AdDialog dialog = new AdDialog(mFragment.getActivity(), mEvents);
        dialog.setOnSwitchListener(new AdDialog.OnAdListener() {

            @Override
            public void onSwitch(int position, AppCompatImageView view) {

                Event event = mEvents.get(position);
                if (event == null) {
                    return;
                }

                // The business image is preferred, and the centre image is used when it is empty.
                String url = event.businessActivityImage;
                if (TextUtils.isEmpty(url)) {
                    url = event.centreActivityImage;
                }

                Glide.with(mFragment.getActivity()).load(url).transform(
                        new GlideRoundTransform(mFragment.getActivity(),
                                2)).dontAnimate().into(view);
            }

            @Override
            public void onClick(int position) {

                Event event = mEvents.get(position);
                if (event == null) {
                    return;
                }

                ARouter.getInstance().build("/base/WebActivity")
                        .withString(
                                WebActivity.WEB_URL, event.chainedAddress)
                        .withString(
                                WebActivity.WEB_TITLE, App.getMyString(R.string.event))
                        .navigation();
            }
        });

        // Visibility is checked again here. If the fragment is hidden by now, the preferences
        // above were already written, so the ad still counts as shown.
        if (mFragment != null && mFragment.isVisible()) {
            dialog.show();
        }
    }
}
