/*
 * Static factory methods that mirror the Baidu BitmapDescriptorFactory. Each one loads an image
 * from an asset name, bitmap, file, path, resource id or view through the matching SDK call and
 * wraps the result in an EBitmapDescriptor for marker icons and info windows.
 */
package com.garvoza.client.lib.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;

public class EBitmapDescriptorFactory
{
    public static EBitmapDescriptor fromAsset(String name)
    {
        return new EBitmapDescriptor(BitmapDescriptorFactory.fromAsset(name));
    }

    public static EBitmapDescriptor fromBitmap(Bitmap image)
    {
        return new EBitmapDescriptor(BitmapDescriptorFactory.fromBitmap(image));
    }

    public static EBitmapDescriptor fromFile(String name)
    {
        return new EBitmapDescriptor(BitmapDescriptorFactory.fromFile(name));
    }

    public static EBitmapDescriptor fromPath(String name)
    {
        return new EBitmapDescriptor(BitmapDescriptorFactory.fromPath(name));
    }

    /**
     * The resource id is passed unchanged to the SDK's fromResource.
     */
    public static EBitmapDescriptor fromResource(int image)
    {
        return new EBitmapDescriptor(BitmapDescriptorFactory.fromResource(image));
    }

    public static EBitmapDescriptor fromView(View view)
    {
        return new EBitmapDescriptor(BitmapDescriptorFactory.fromView(view));
    }

}
