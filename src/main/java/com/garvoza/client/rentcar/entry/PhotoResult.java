package com.garvoza.client.rentcar.entry;

/** Reply of the photo upload: the stored photo's address. */
public class PhotoResult {
    public String url;
}
