/*
 * Shows text supplied by the caller in a dialog built from pt_layout_weight, closable by its close
 * button or by tapping outside. It follows the same construct-then-show pattern as PTFeeDialog.
 */
package com.garvoza.client.paotui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvoza.client.paotui.R;

public class PTWeightDialog {

    private AlertDialog mDialog;

    @SuppressLint("InflateParams")
    public PTWeightDialog(Context context, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.pt_layout_weight, null);
        mDialog = new AlertDialog.Builder(context, R.style.CommonDialog)
                .setView(view)
                .create();
        mDialog.setCanceledOnTouchOutside(true);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // The text is set only here, so different text needs a new dialog.
        tvContent.setText(content);

        view.findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Does nothing if the dialog is already showing, just as dismiss does nothing if it is not.
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
