/*
 * Image view that sets fit-centre scaling in its only constructor, so the whole picture shows
 * scaled to fit.
 */
package com.garvoza.client.lib.widget.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/** A full picture view (fit centre). */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
