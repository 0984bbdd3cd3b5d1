/*
 * Shows an array of picture paths from the Intent in a swipeable pager, starting at the requested
 * index, and closes with the picture_out animation.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.adapter.PictureAdapter;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.widget.photoview.HackyViewPager;

public class PictureActivity extends GeneralActivity {

    public static final String PICTURE_INDEX = "picture_index";
    public static final String PICTURE_PATHS = "picture_paths";
    @BindView(R2.id.view_pager)
    HackyViewPager viewPager;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        String[] picPaths = getIntent().getStringArrayExtra(PICTURE_PATHS);
        int index = getIntent().getIntExtra(PICTURE_INDEX, 0);

        // Without a path array the pager gets no adapter and stays empty.
        if (picPaths == null) {
            return;
        }

        PictureAdapter adapter = new PictureAdapter(picPaths);
        viewPager.setAdapter(adapter);
        // Out-of-range indexes fall back to the first picture; for example, index 5 with 3 paths
        // opens at 0.
        index = index < 0 || index >= picPaths.length ? 0 : index;
        viewPager.setCurrentItem(index);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_picture;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that closing uses no enter animation and plays
        // picture_out as this screen leaves.
        overridePendingTransition(0, R.anim.picture_out);
    }
}
