// Stand-in for the Getui SDK's internal connection that g.java (copied from the SDK) reports to: keeps the
// frames received, its handler o takes state messages, b() drops the connection.
package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class d {
    static final String e_2 = "GetuiConnection";
    final Handler o = new Handler(Looper.getMainLooper());
    final List<k> received = new ArrayList<>();

    void b() {
        received.clear();
    }

    static void access$3100(d connection, k message) {
        connection.received.add(message);
    }
}
