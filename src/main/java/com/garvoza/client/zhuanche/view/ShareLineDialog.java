/*
 * Shows a bottom sheet with three share targets and reports the tapped one to an
 * OnShareClickListener as SHARE_QQ, SHARE_WECHAT or SHARE_SMS. The sheet closes after every tap.
 */
package com.garvoza.client.zhuanche.view;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.garvoza.client.zhuanche.R;

/**
 * Describe: 分享线路弹框
 */

public class ShareLineDialog implements View.OnClickListener {

    /**
     * These codes are passed to onShareClick, and callers switch on their values.
     */
    public static final int SHARE_QQ = 1;
    public static final int SHARE_WECHAT = 2;
    public static final int SHARE_SMS = 3;

    private BottomSheetDialog bottomDialog;
    private View bottomView;
    private OnShareClickListener listener;

    public ShareLineDialog(Context context) {
        // The layout is inflated without a parent, and setContentView then supplies the
        // bottom-sheet container.
        bottomView = LayoutInflater.from(context).inflate(R.layout.zc_dialog_share, null);
        bottomView.findViewById(R.id.line_qq).setOnClickListener(this);
        bottomView.findViewById(R.id.line_weixin).setOnClickListener(this);
        bottomView.findViewById(R.id.line_sms).setOnClickListener(this);

        bottomDialog = new BottomSheetDialog(context);
        bottomDialog.setContentView(bottomView);
        bottomDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        if (bottomDialog == null || bottomView == null) {
            return;
        } else {
            // As in MoreDialog, the behavior is found on bottomView's parent and reset to
            // collapsed before each show, so the sheet opens at peek height.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomDialog.show();
        }
    }

    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap just closes the sheet.
        if (listener == null || v == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.line_qq) {
            listener.onShareClick(SHARE_QQ);
        } else if (id == R.id.line_weixin) {
            listener.onShareClick(SHARE_WECHAT);
        } else if (id == R.id.line_sms) {
            listener.onShareClick(SHARE_SMS);
        }
        // dismiss runs for any clicked view, including one whose id matched none of the cases
        // above.
        dismiss();
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    public interface OnShareClickListener {

        void onShareClick(int type);
    }
}
