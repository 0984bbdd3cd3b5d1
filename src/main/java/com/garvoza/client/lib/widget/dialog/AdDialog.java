/*
 * Builds a title-less dialog that holds a RecyclerViewBanner of the given ads, 400 dp tall and as
 * wide as the screen. setOnSwitchListener bridges the banner's page binding to the caller's
 * OnAdListener: each bound page goes to onSwitch for its image and gets a click handler that
 * reports the position and closes the dialog. A touch outside cancels it.
 */
package com.garvoza.client.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garvoza.client.lib.widget.RecyclerViewBanner;

import java.util.List;

/** A pager of ad images; the listener loads each image and hears taps (which close the dialog). */
public class AdDialog extends Dialog {

    public interface OnAdListener {
        void onSwitch(int position, AppCompatImageView view);

        void onClick(int position);
    }

    private final RecyclerViewBanner mBanner;

    public AdDialog(Context context, List<?> ads) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBanner = new RecyclerViewBanner(context, null);
        mBanner.setRvBannerData(ads);
        // 400 dp converted to pixels, for example 1200 at a density of 3.
        int height = (int) (400 * context.getResources().getDisplayMetrics().density);
        setContentView(mBanner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // the window is as wide as the screen: a banner of no width loads no picture
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    public void setOnSwitchListener(final OnAdListener listener) {
        mBanner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
            @Override
            public void switchBanner(final int position, AppCompatImageView iv) {
                listener.onSwitch(position, iv);
                // The click handler is replaced on every bind, so a recycled view reports its
                // current position.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(position);
                        dismiss();
                    }
                });
            }
        });
    }
}
