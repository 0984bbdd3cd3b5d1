/*
 * Lists and deletes the member's saved road lines. The list call reads the member id from
 * preferences, signs passengerId and appKey, and unwraps a list with sTransformer2. The removal
 * call signs the line id and appKey and uses sTransformer. Both call the wx service on IO and
 * observe on the main thread.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.api.Api;
import com.garvoza.client.freight.contract.LinesContract;
import com.garvoza.client.freight.entry.ItemLine;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinesModelImpl implements LinesContract.LinesModel {

    @Override
    public Observable<List<ItemLine>> queryLines() {

        // With no stored member id, the default 0 is signed and sent, so the query runs for
        // passengerId 0.
        long memberId = App.getMyPreferences().getLong("memberID",0L);
        Map<String,String> params = new HashMap<>();
        params.put("passengerId",String.valueOf(memberId));
        params.put("appKey",Config.APP_KEY);
        String sign = SecurityUtils.getSign(params);

        // Argument order follows each method signature, not the map.
        return Api.getInstance().wxService.queryRoadLine(memberId,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<ItemLine>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> removeLine(long id) {
        Map<String,String> params = new HashMap<>();
        // Only the id and appKey are signed; the app id string is sent beside the signature.
        params.put("id",String.valueOf(id));
        params.put("appKey",Config.APP_KEY);
        String sign = SecurityUtils.getSign(params);

        return Api.getInstance().wxService.removeRoadLine(id,Config.APP_KEY,sign,"YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
