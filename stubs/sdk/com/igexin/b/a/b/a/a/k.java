// Stand-in for an internal Getui SDK message type that g.java names: one received frame.
package com.igexin.b.a.b.a.a;

public class k {
    public byte[] data;
}
