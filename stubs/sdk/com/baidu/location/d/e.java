// Stand-in for an internal request class of the Baidu location SDK that HttpsPostThread (copied from the SDK)
// names: the URL (h_2), form parameters (k_2) and response text (j_2) of one request.
package com.baidu.location.d;

import java.util.LinkedHashMap;
import java.util.Map;

abstract class e {
    String h_2;
    String j_2;
    Map<String, Object> k_2 = new LinkedHashMap<>();

    /** Fills k_2 before a request. */
    abstract void a();

    /** Called with the outcome once j_2 holds the response (or null). */
    abstract void a(boolean success);

    static void access$3100(e request) {
        request.j_2 = null;
    }
}
