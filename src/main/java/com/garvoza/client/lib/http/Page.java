package com.garvoza.client.lib.http;

import java.util.List;

/** One page of a list: rows/total, or content/totalElements (Spring Data style). */
public class Page<T> {
    public List<T> rows;
    public long total;
    public List<T> content;
    public long totalElements;
}
