/*
 * The position DjService.queryPlace returns, as a latitude and a longitude.
 */
package com.garvoza.client.zhuanxian.entry;

/**
 * 专线车辆位置
 */
public class ZXPlace {
    public double latitude;
    public double longitude;
}
