package com.garvoza.client.base.behavior;

/** A fragment that takes the union pay / best pay result its activity receives. */
public interface PayBehavior {
    void handleUnionPayResult(String result);

    void handleBestPayResult(String result);
}
