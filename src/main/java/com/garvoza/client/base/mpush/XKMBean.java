package com.garvoza.client.base.mpush;

/** An MPush message; content is a JSON string whose content is a Base64 GPSMessagePush. */
public class XKMBean {
    public String content;
}
