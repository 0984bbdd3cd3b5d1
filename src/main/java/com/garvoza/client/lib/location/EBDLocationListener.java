package com.garvoza.client.lib.location;

/**
 * Receives every fix from ELocationClient, failed ones too: check EBDLocation.isSucceed().
 */
public interface EBDLocationListener
{
    void onReceiveLocation(EBDLocation location);
}
