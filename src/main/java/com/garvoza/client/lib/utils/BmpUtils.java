package com.garvoza.client.lib.utils;

import android.graphics.Bitmap;

public final class BmpUtils {

    private static final int THUMB_SIZE = 120;

    private BmpUtils() {
    }

    /** A copy scaled so its longer side is at most 120 px. */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(w, h));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
