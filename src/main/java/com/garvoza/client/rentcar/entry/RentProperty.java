package com.garvoza.client.rentcar.entry;

/** A filter group; seq 1 type, 2 displacement, 3 transmission, 4 brand. */
public class RentProperty {
    public long id;
    public long seq;
    public String propertyName;
}
