/*
 * Holds the custom permission name strings for the push service and the app's broadcasts, grouped
 * in the nested permission class.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient;

public final class Manifest {

    //权限类
    public static final class permission {
        public static final String dianduzhiyueclient = "getui.permission.GetuiService.com.taltanix.daijia.consumer.dianduzhiyueclient";
        public static final String permission = "com.taltanix.daijia.consumer.dianduzhiyueclient.broadcast.permission";
    }
    
}
