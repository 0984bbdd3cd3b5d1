package com.garvoza.client.base.entry;

/** A pay order to hand to the pay SDK (url holds the Alipay order string). */
public class PayInfo {
    public String url;
}
