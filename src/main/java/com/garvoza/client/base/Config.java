package com.garvoza.client.base;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Hosts and keys of the app's servers. Not final: the app shell sets them at start.
 * The system property "em.api.host" points every host at one server (a test or local run).
 */
public class Config {

    public static String djHost = host("https://dj.api.example/");
    public static String wxHost = host("https://wx.api.example/");
    public static String zcHost = host("https://zc.api.example/");
    public static String zxHost = host("https://zx.api.example/");
    public static String gsHostPort = host("https://gs.api.example/");
    public static String rentHost = host("https://rent.api.example/");
    public static String cmHost = host("https://cm.api.example/");
    public static String webviewHost = host("https://h5.api.example/");

    public static String AC_KEY = "YOUR_AC_KEY";
    public static String APP_KEY = "YOUR_APP_KEY";

    public static String PUSH_HOST = "push.api.example";
    public static int PUSH_PORT = 3000;

    /** Which service comes first on the main screen (EMUtil). */
    public static int MAIN_SERVICE = 0;

    /** Whether url is a page of webviewHost (same scheme, host and port), the only pages given the login token. */
    public static boolean isWebviewPage(String url) {
        Uri page = Uri.parse(String.valueOf(url));
        Uri host = Uri.parse(webviewHost);
        return TextUtils.equals(page.getScheme(), host.getScheme())
                && TextUtils.equals(page.getHost(), host.getHost()) && page.getPort() == host.getPort();
    }

    private static String host(String host) {
        return System.getProperty("em.api.host", host);
    }
}
