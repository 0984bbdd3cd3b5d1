/*
 * Declares the splash screen's MVP pieces. The presenter starts locating, and the model loads
 * settings for the coordinates it finds, with flags for a changed city and a successful login. The
 * view then either moves on, told whether things went well, or exits with a message.
 */
package com.garvoza.client.base.contract;

import android.content.Context;

import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * The splash screen: locate, then load the company and its settings.
 */
public interface SplashContract {
    interface SView extends BaseView {
        void toOtherActivity(boolean ok);

        void exitApp(String msg);
    }

    interface SModel extends BaseModel {
        Observable<Settings> loadSettings(double latitude, double longitude, boolean cityChanged, boolean isLoginSuccess);
    }

    abstract class Presenter extends BasePresenter<BaseModel, SView> {
        public abstract void locateMe(Context context);
    }
}
