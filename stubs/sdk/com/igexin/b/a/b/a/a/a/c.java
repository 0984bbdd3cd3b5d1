// Stand-in for an internal callback interface of the Getui SDK that g.java (copied from the SDK) implements.
package com.igexin.b.a.b.a.a.a;

import com.igexin.b.a.b.a.a.k;

public interface c {
    void a(k message);

    void a(com.igexin.b.a.b.e event);

    void a(Exception error);
}
