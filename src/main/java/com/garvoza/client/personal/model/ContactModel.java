/*
 * Updates ecn and ecp for the current user. The phone is read from preferences and AES-decrypted
 * rather than passed in, then signed with both values before the IO-scheduled request.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactModel {

    public Observable<Object> updateEcnEcp(String ecn, String ecp) {
        // The stored "phone" entry is encrypted, so it is decrypted with AesUtil.KEY; if no entry
        // exists, null is handed to aesDecrypt.
        String phone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(phone, ecn, ecp, Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.updateEcnEcp(phone, ecn, ecp, Config.APP_KEY, timestamp, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
