/*
 * Builds the update-check URL from a fixed set of parameters: channel, platform, type 0, the
 * installed version code and Config.APP_KEY. hashToGetParam joins these into a query string that
 * is appended to Config.cmHost.
 */
package com.garvoza.client.base.util;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.SysUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EUpdateUtil {

    public static String checkUrl(){
        // HashMap gives no fixed iteration order, so the order of the parameters in the query can
        // vary.
        Map<String, String> params = new HashMap();
        params.put("channel",           "OFFICIAL");
        params.put("platform",           "ANDROID");
        params.put("type",                 String.valueOf(0));
        params.put("shortVersion",         String .valueOf(SysUtil.getVersionCode(App.getContext())));
        params.put("appkey",               Config.APP_KEY);
        return Config.cmHost + "api/v1/checkForUpdates1?" + hashToGetParam(params);
    }

    /**
     * Each entry is written as key=value& without URL encoding, and the last character is cut off
     * to drop the trailing &. The map must therefore hold at least one entry.
     */
    private static String hashToGetParam(Map<String, String> params){
        Iterator it = params.entrySet().iterator();
        String url="";
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            url=url+key+"="+value+"&";
        }
        url=url.substring(0,url.length()-1);
        return url;
    }
}
