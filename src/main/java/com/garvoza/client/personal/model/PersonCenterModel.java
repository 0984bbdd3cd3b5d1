/*
 * Loads a Member record for a phone number from the remote service, signing the request, running
 * it on the IO scheduler and delivering the result on the Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.PersonalCenterContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonCenterModel implements PersonalCenterContract.PModel {

    @Override
    public Observable<Member> memberInfo(String phone) {
        // The platform value here is the app key, so APP_KEY is signed and sent in the platform
        // slot.
        String thePlatform = Config.APP_KEY;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(phone, thePlatform, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.getMemberInfo(phone, thePlatform, timestamp, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Member>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
