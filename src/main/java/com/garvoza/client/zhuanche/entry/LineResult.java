/*
 * Holds the share-page path read straight from the response body.
 */
package com.garvoza.client.zhuanche.entry;

/**
 * 行程分享结果，data 为分享页路径。
 */
public class LineResult {
    public String data;
}
