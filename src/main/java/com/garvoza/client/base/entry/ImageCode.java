/*
 * Plain holder with a single string field, imageVerify.
 */
package com.garvoza.client.base.entry;

public class ImageCode {
    public String imageVerify;
}
