/*
 * Pages through an array of image paths, creating one zoomable PhotoView per page and loading it
 * with Glide. Each created view is itself the page key, so destroyItem removes it and
 * isViewFromObject compares by identity.
 */
package com.garvoza.client.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garvoza.client.lib.widget.photoview.PhotoView;

public class PictureAdapter extends PagerAdapter {
    private String[] imgPaths;


    public PictureAdapter(String[] imgPaths) {
        this.imgPaths = imgPaths;
    }

    @Override
    public int getCount() {
        return imgPaths == null ? 0 : imgPaths.length;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // thumbnail(0.1f) first shows the image at a tenth of its size while the full one loads.
        Glide.with(container.getContext()).load(imgPaths[position]).thumbnail(0.1f).into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
