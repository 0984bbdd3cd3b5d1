// Stand-in for an internal Getui SDK event type that g.java names.
package com.igexin.b.a.b;

public class e {
}
