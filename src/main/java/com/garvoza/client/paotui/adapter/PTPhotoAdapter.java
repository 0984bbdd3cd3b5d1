/*
 * Holds up to five local image files picked by the user and shows each as a thumbnail in a
 * RecyclerView. It also toggles a caller-supplied hint view: addPhoto appends a file and hides the
 * hint, and tapping a thumbnail removes that file, showing the hint again once the list is empty.
 * The file list is the state shared by addPhoto, binding, the click handler and getPhotoFiles.
 */
package com.garvoza.client.paotui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvoza.client.paotui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  跑腿图片的适配器
 */
public class PTPhotoAdapter extends RecyclerView.Adapter{

    private List<File> photoFiles = new ArrayList<>();
    private Context mContext;
    private View hintView;

    public PTPhotoAdapter(Context context, View view) {
        mContext = context;
        hintView = view;
    }

    /**
     * Returns the adapter's own list, not a copy, so any change made through it is not followed by
     * a refresh.
     */
    public List<File> getPhotoFiles() {
        return photoFiles;
    }

    public void addPhoto(String path){
        // Calls with an empty path or a path to a missing file are silently ignored, as is any
        // call once five files are held; a sixth valid call leaves the list at five.
        if (!TextUtils.isEmpty(path) && photoFiles.size() < 5){
            File efile = new File(path);
            if (efile.exists()){
                photoFiles.add(efile);
                notifyDataSetChanged();
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pt_item_photo, parent, false);
        return new PhotoHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhotoHolder viewHolder = (PhotoHolder) holder;
        Glide.with(mContext).load(photoFiles.get(position)).dontAnimate().into(viewHolder.imvPhoto);

        viewHolder.imvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bind-time position goes stale after an earlier item is removed, so the
                // current one is read; NO_POSITION means the item is already leaving the list.
                int pos = viewHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                photoFiles.remove(pos);
                notifyDataSetChanged();
                if (hintView != null && photoFiles.size() <= 0) {
                    hintView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoFiles.size();
    }

    private class PhotoHolder extends RecyclerView.ViewHolder{
        private ImageView imvPhoto;

        PhotoHolder(View itemView) {
            super(itemView);
            imvPhoto = itemView.findViewById(R.id.imv_photo);
        }
    }
}
