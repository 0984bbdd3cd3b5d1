package com.garvoza.client.base.behavior;

/** A fragment that wants its activity's onRestart. */
public interface ActivityProxy {
    void onRestart();
}
