package com.garvoza.client.rentcar.entry;

import java.util.List;

/** A rule category and its items. */
public class Rule {
    public String categoryName;
    public List<Notice> notice;

    public static class Notice {
        public String title;
        public String notice;
    }
}
