/*
 * Turns a server string of image path pairs into full URLs and shows the small version of each in
 * a RecyclerView. Tapping an image opens PictureActivity at that index. Parsing happens once in
 * the constructor, so the paths and item count are fixed for the adapter's life.
 */
package com.garvoza.client.paotui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.activity.PictureActivity;
import com.garvoza.client.paotui.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  跑腿图片的适配器
 */
public class PTPicAdapter2 extends RecyclerView.Adapter{

    /**
     * Index i in both lists comes from the same entry of the input string, each prefixed with
     * Config.djHost.
     */
    private List<String> smallPicPaths = new ArrayList<>();
    private List<String> bigPicPaths = new ArrayList<>();
    private Activity mActivity;

    public PTPicAdapter2(Activity activity, String paths) {
        mActivity = activity;
        addPic(paths);
    }

    // 多张图片以 , 分隔，每张以 - 分隔，第一段为大图路径，第二段为小图路径
    private void addPic(String paths) {
        if (TextUtils.isEmpty(paths)){
            return ;
        }

        String[] pics;
        // For example, "a-b,c-d" gives big paths [a, c] and small paths [b, d] after the host
        // prefix; a string without commas is treated as one entry.
        if (paths.contains(",")){
            pics = paths.split(",");
        } else {
            pics = new String[]{paths};
        }
        for (String pic : pics){
            // Each entry needs at least two dash-separated parts; anything after a second dash is
            // dropped.
            String[] pathpics = pic.split("-");
            bigPicPaths.add(Config.djHost + pathpics[0]);
            smallPicPaths.add(Config.djHost + pathpics[1]);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pt_item_pic2, parent, false);
        return new PicHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String picPath = smallPicPaths.get(position);

        final PicHolder viewHolder = (PicHolder) holder;
        // thumbnail(0.5f) shows the image at half size first, while the full-size load finishes.
        Glide.with(mActivity).load(picPath).thumbnail(0.5f).into(viewHolder.imvPic);

        viewHolder.imvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity , PictureActivity.class);
                int length = smallPicPaths.size();
                // The viewer receives every small path plus the tapped item's current adapter
                // position, so it can page through all images starting from that one.
                intent.putExtra("picture_paths" , smallPicPaths.toArray(new String[length]));
                intent.putExtra("picture_index" , viewHolder.getAdapterPosition());
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.picture_in , 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return smallPicPaths.size();
    }

    private class PicHolder extends RecyclerView.ViewHolder{
        private ImageView imvPic;

        PicHolder(View itemView) {
            super(itemView);
            // The inflated root must itself be the ImageView, since it is cast directly.
            imvPic = (ImageView) itemView;
        }
    }
}
