package com.garvoza.client.rentcar.entry;

/** A row of the rule list: a category title, or an item with its text. */
public class RuleLocation {
    public boolean isTitle;
    public String text;
    public String notice;

    public RuleLocation(boolean isTitle, String text, String notice) {
        this.isTitle = isTitle;
        this.text = text;
        this.notice = notice;
    }
}
