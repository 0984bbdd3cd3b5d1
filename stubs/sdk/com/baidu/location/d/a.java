// Stand-in for the Baidu location SDK's internal constants that HttpsPostThread names: log tag and timeouts (ms).
package com.baidu.location.d;

class a {
    static String a = "baidu_location_service";
    static int b = 12000;
    static int c = 12000;
}
