/*
 * View side of MVP; presenters report text to the user through showMsg.
 */
package com.garvoza.client.lib.rxmvp;

public interface BaseView {
    void showMsg(String msg);
}
