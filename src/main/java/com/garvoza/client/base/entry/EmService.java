/*
 * Pairs a service name with a tag and orders services by their sort field.
 */
package com.garvoza.client.base.entry;

import android.support.annotation.NonNull;

public class EmService implements Comparable<EmService> {

    public String serviceName;
    public String serviceTag;
    public int sort;

    public EmService(String serviceName, String serviceTag) {
        this.serviceName = serviceName;
        this.serviceTag = serviceTag;
    }

    @Override
    public int compareTo(@NonNull EmService o) {
        // Sorts ascending by sort: sort 2 against 5 gives -3, so the first comes before. The
        // constructor does not set sort, so it stays 0 until assigned.
        return sort - o.sort;
    }
}
