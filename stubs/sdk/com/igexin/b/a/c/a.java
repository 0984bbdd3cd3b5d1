// Stand-in for the Getui SDK's internal logger that g.java names.
package com.igexin.b.a.c;

import android.util.Log;

public class a {
    public static void b(String msg) {
        Log.d("GetuiSdk", msg);
    }
}
