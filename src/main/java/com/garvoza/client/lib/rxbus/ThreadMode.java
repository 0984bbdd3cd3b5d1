/*
 * Delivery thread choices for @Subscribe; MAIN is the only value.
 */
package com.garvoza.client.lib.rxbus;

public enum ThreadMode {
    MAIN
}
