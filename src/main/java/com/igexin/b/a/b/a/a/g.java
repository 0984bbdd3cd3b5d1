/*
 * Implements three callbacks by handing each to the owner passed in: messages go to the owner
 * through a static accessor, events send empty message 3 through the owner's o, and exceptions are
 * logged before the owner's b() is called.
 */
package com.igexin.b.a.b.a.a;

import com.igexin.b.a.c.a;

class g implements com.igexin.b.a.b.a.a.a.c {

	final d a_4;

	g(d owner) {
		this.a_4 = owner;
	}

	@Override
	public void a(k message) {
		d.access$3100(a_4, message);
	}

	@Override
	public void a(com.igexin.b.a.b.e event) {
		a_4.o.sendEmptyMessage(3);
	}


	@Override
	public void a(Exception error) {
		a.b(d.e_2 + "|w" + " ex = " + error.toString());
		a_4.b();
	}
}
