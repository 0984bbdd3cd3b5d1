package com.garvoza.client.base.entry;

/** A notice text posted on the RxBus for the main screen's marquee. */
public class XMessage {
    public String message;
}
