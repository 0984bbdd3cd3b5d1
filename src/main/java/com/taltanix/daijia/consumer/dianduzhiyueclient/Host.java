/*
 * Exposes Config's hosts, keys and main-service value as interface constants, each captured from
 * Config when Host is first initialized.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient;

import com.garvoza.client.base.Config;

public interface Host {
    String wxHost = Config.wxHost;
    String djHost = Config.djHost;
    String zcHost = Config.zcHost;
    String zxHost = Config.zxHost;
    String gsHostPort = Config.gsHostPort;
    String rentHost = Config.rentHost;
    String AC_KEY = Config.AC_KEY;
    String APP_KEY = Config.APP_KEY;
    int MAIN_SERVICE = Config.MAIN_SERVICE;

}
