package com.garvoza.client.base.entry;

/** Posted on the RxBus when a running order changed. */
public class XRunEvent {
}
