package com.garvoza.client.rentcar.entry;

/** A calendar cell: the day's number as text (empty for a blank cell) and its midnight in ms. */
public class Day {
    private final String name;
    private final long time;

    public Day(String name, long time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
