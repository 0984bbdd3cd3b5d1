package com.garvoza.client.base.entry;

/** A campaign (ad) with its images and the page it links to. */
public class Event {
    public long id;
    public String businessActivityImage;
    public String centreActivityImage;
    public String chainedAddress;
}
