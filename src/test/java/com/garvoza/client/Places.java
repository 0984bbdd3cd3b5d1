package com.garvoza.client;

import com.garvoza.client.base.entry.Site;

/** A place as the place pickers hand it to the service screens. */
public final class Places {

    private Places() {
    }

    public static Site site(String name, double lat, double lng) {
        Site s = new Site();
        s.name = name;
        s.address = name;
        s.latitude = lat;
        s.longitude = lng;
        return s;
    }
}
