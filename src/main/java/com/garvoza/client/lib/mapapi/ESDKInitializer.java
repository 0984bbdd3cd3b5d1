/*
 * Passes the Context straight to the Baidu map SDK's own initializer.
 */
package com.garvoza.client.lib.mapapi;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public class ESDKInitializer
{
    public static void initialize(Context context)
    {
        SDKInitializer.initialize(context);
    }
}
