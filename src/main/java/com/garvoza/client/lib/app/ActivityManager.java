/*
 * Keeps one process-wide list of live activities, which App's lifecycle callbacks fill and empty,
 * and finishes or looks up activities by class or by name. Adding, removing, reading the top entry
 * and reading the size are synchronized on the single instance. The finishing and lookup loops
 * iterate a snapshot, so finish() is called without holding the lock and concurrent add or remove
 * cannot disturb the loop.
 */
package com.garvoza.client.lib.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first, as App records them. Names are matched with contains on
 * the class name, e.g. "zhuanche.activity.PayActivity".
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    synchronized void add(Activity activity) {
        mActivities.add(activity);
    }

    synchronized void remove(Activity activity) {
        mActivities.remove(activity);
    }

    private synchronized List<Activity> copy() {
        return new ArrayList<>(mActivities);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity a : copy()) {
            // Matches the exact class only, so a subclass of cls is not finished.
            if (a.getClass() == cls) a.finish();
        }
    }

    public void finishActivity(String name) {
        for (Activity a : copy()) {
            if (a.getClass().getName().contains(name)) a.finish();
        }
    }

    public boolean existActivity(String name) {
        for (Activity a : copy()) {
            if (a.getClass().getName().contains(name)) return true;
        }
        return false;
    }

    public synchronized String getTopLocalClassName() {
        // The last element is the most recently created activity that is still tracked, not
        // necessarily the one on screen; the result is null when nothing is tracked.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1).getLocalClassName();
    }

    public synchronized int getSize() {
        return mActivities.size();
    }

    public void finishTopActivity() {
        List<Activity> list = copy();
        if (!list.isEmpty()) list.get(list.size() - 1).finish();
    }

    public void finishAllActivity() {
        for (Activity a : copy()) a.finish();
    }

    /** Finishes every activity except those whose class name contains keepName. */
    public void finishAllActivity(String keepName) {
        for (Activity a : copy()) {
            // For example, with keepName "MainActivity", any class whose name contains it, such as
            // one ending in HomeMainActivity, stays open.
            if (!a.getClass().getName().contains(keepName)) a.finish();
        }
    }
}
