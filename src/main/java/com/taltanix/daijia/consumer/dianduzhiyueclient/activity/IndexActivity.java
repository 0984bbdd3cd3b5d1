/*
 * Serves as a launch activity that hands off at once. On creation it calls checkIsUpdate,
 * initializes the push SDK with EPushService, and registers EIntentService to receive push
 * intents. It then forwards the incoming "target_url" extra to the splash route through ARouter
 * and finishes itself. getVersionInfo builds a version-info request that runs on the IO scheduler
 * and delivers results on the main thread.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltanix.daijia.consumer.dianduzhiyueclient.R;
import com.taltanix.daijia.consumer.dianduzhiyueclient.push.EIntentService;
import com.taltanix.daijia.consumer.dianduzhiyueclient.push.EPushService;
import com.igexin.sdk.PushManager;
import com.garvoza.client.base.api.WxService;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.HttpClient;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.rxmvp.RxManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexActivity extends GeneralActivity  {
    private RxManager mRxManager;
    public IndexActivity() {
        mRxManager = new RxManager();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        checkIsUpdate();
        // The application context keeps the push setup independent of this activity, which
        // finishes within the same call.
        PushManager.getInstance().initialize(this.getApplicationContext(), EPushService.class);

        //注册个推的广播
        PushManager.getInstance().registerPushIntentService(App.getContext(), EIntentService.class);
        // The extra may be absent, in which case null is passed on to the splash screen unchanged.
        String target_url = getIntent().getStringExtra("target_url");
        ARouter.getInstance()
                .build("/base/SplashActivity")
                .withString("target_url", target_url)
                .navigation();
        // Finishing here keeps this activity off the back stack, so pressing back from the splash
        // screen does not return to it.
        finish();
    }

    private Observable<Object> getVersionInfo() {
        return HttpClient.getInstance().createApi("192.168.1.147", WxService.class).getVersionInfo()
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void checkIsUpdate() {
    }

}
