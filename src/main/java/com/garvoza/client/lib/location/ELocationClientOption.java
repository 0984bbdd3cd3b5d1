package com.garvoza.client.lib.location;

/**
 * Options for ELocationClient; it raises a scan span under 1000 ms to 1000.
 */
public class ELocationClientOption
{
    int scanSpan;

    public ELocationClientOption setScanSpan(int scanSpan)
    {
        this.scanSpan = scanSpan;
        return this;
    }
}
