package com.garvoza.client.base.entry;

/** A service phone number of a company in a city; isMain "1" marks the main one. */
public class Tel {
    public String city;
    public long companyId;
    public String emergencyPhone;
    public String isMain;
    public String tel;
}
