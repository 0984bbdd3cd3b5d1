// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: decodes icons from assets, files, resources and views.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

import java.io.File;
import java.io.InputStream;

public final class BitmapDescriptorFactory {
    private static BitmapDescriptor of(Bitmap b) {
        return b == null ? null : new BitmapDescriptor(b);
    }

    public static BitmapDescriptor fromAsset(String name) {
        Context c = SDKInitializer.getContext();
        if (c == null) return null;
        try (InputStream in = c.getAssets().open(name)) {
            return of(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return of(image);
    }

    public static BitmapDescriptor fromFile(String name) {
        Context c = SDKInitializer.getContext();
        return c == null ? null : fromPath(new File(c.getFilesDir(), name).getPath());
    }

    public static BitmapDescriptor fromPath(String path) {
        return of(BitmapFactory.decodeFile(path));
    }

    public static BitmapDescriptor fromResource(int id) {
        Context c = SDKInitializer.getContext();
        return c == null ? null : of(BitmapFactory.decodeResource(c.getResources(), id));
    }

    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return of(b);
    }
}
