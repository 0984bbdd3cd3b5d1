package com.garvoza.client.gasstation.entry;

/**
 * One choice of a list filter: shown name, value sent as the filter, and whether it is picked.
 */
public class FiltrateData {

    public String name, tag;

    public boolean selected;

    public FiltrateData() {
    }

    public FiltrateData(String name, String tag, boolean selected) {
        this.name = name;
        this.tag = tag;
        this.selected = selected;
    }
}
