package com.garvoza.client.base.entry;

/** Answer of the password check: result true when the password matches. */
public class PsCKResult {
    public boolean result;
}
