/*
 * Shows a bottom sheet with a three-column grid of options, one for each string resource passed to
 * the constructor. MoreAdapter turns those ids into parallel arrays of labels and icons and binds
 * them by position. On a tap, it passes the label and position to the registered
 * OnClickTypeListener and dismisses the sheet. With a null context or no ids, the constructor
 * builds nothing, and show then does nothing.
 */
package com.garvoza.client.zhuanche.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.base.view.decoration.DividerItemDecoration;
import com.garvoza.client.zhuanche.R;

/**
 * Describe: 更多弹框
 */

public class MoreDialog {

    private BottomSheetDialog bottomDialog;
    private RecyclerView mRv;
    private OnClickTypeListener listener;

    public MoreDialog(Context context, @StringRes int... types) {
        // The early return leaves bottomDialog and mRv null, and show and dismiss both check for
        // that.
        if (context == null || types.length <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRv = new RecyclerView(context);
        mRv.setLayoutParams(params);
        // The grid has three columns, so eight options make three rows of 3, 3 and 2.
        mRv.setLayoutManager(new GridLayoutManager(context, 3));
        mRv.addItemDecoration(new DividerItemDecoration(context));
        mRv.setAdapter(new MoreAdapter(context, types));

        bottomDialog = new BottomSheetDialog(context);
        bottomDialog.setContentView(mRv);
        bottomDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        if (bottomDialog == null || mRv == null) {
            return;
        }
        // The behavior lives on the container that BottomSheetDialog wraps mRv in, so this lookup
        // needs setContentView to have run first. Resetting to collapsed makes each show start at
        // peek height, whatever state an earlier drag left.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) mRv.getParent());
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomDialog.show();
    }

    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    public void setOnClickTypeListener(OnClickTypeListener listener) {
        this.listener = listener;
    }

    public interface OnClickTypeListener {

        /**
         * Receives the label text and its index, in the order the ids were passed.
         */
        void onClickType(String name, int position);
    }

    private class MoreHolder extends RecyclerView.ViewHolder {

        private ImageView imvType;
        private TextView tvName;
        private View itemView;

        MoreHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imvType = (ImageView) itemView.findViewById(R.id.imv_type);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    private class MoreAdapter extends RecyclerView.Adapter {

        private String[] names;
        private int[] imgs;

        MoreAdapter(Context context, @StringRes int... types) {
            if (types.length <= 0 || context == null) {
                return;
            }
            // names and imgs are filled in the same order as types, so index i in each array
            // describes the same option.
            names = new String[types.length];
            imgs = new int[types.length];
            int nameCount = 0;
            for (int resId : types) {
                names[nameCount] = context.getString(resId);
                nameCount++;
            }
            int imgCount = 0;
            for (@StringRes int resId : types) {
                // Only these eight ids have icons. Any other id leaves its icon slot at 0, while
                // its label is still shown.
                if (resId == R.string.zc_ban_ri) {
                    imgs[imgCount] = R.mipmap.zc_banrizhu;
                } else if (resId == R.string.zc_ri_zu) {
                    imgs[imgCount] = R.mipmap.zc_rizhu;
                } else if (resId == R.string.zc_li_ji) {
                    imgs[imgCount] = R.mipmap.zc_huojian;
                } else if (resId == R.string.zc_yu_yue) {
                    imgs[imgCount] = R.mipmap.zc_zhong;
                } else if (resId == R.string.zc_jie_ji) {
                    imgs[imgCount] = R.mipmap.zc_jieji;
                } else if (resId == R.string.zc_song_ji) {
                    imgs[imgCount] = R.mipmap.zc_songji;
                } else if (resId == R.string.zc_jie_zhan) {
                    imgs[imgCount] = R.mipmap.zc_jiezhan;
                } else if (resId == R.string.zc_song_zhan) {
                    imgs[imgCount] = R.mipmap.zc_songzhan;
                }
                imgCount++;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zc_item_more, parent, false);
            return new MoreHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MoreHolder viewHolder = (MoreHolder) holder;
            // The same position indexes both arrays.
            viewHolder.imvType.setImageResource(imgs[position]);
            viewHolder.tvName.setText(names[position]);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time rather than captured at bind time, so
                        // it matches the item even after rebinding. Without a listener, a tap
                        // neither reports nor closes the sheet.
                        listener.onClickType(names[viewHolder.getAdapterPosition()], viewHolder.getAdapterPosition());
                        dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // names stays null when the constructor returned early, which gives an empty grid.
            return names == null ? 0 : names.length;
        }
    }
}
