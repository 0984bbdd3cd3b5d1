package com.garvoza.client.gasstation.entry;

/**
 * One review of a station.
 */
public class GasEvaluate {

    public String clientName, content, clientPhoto;

    public long updated, created;

    public double score;
}
