/*
 * Builds a title-less dialog with a spinner and a message side by side, padded by 16 dp; the
 * one-argument constructor uses the library's loading string. Only closing by an outside touch is
 * turned off, and setCancelable is left as it is.
 */
package com.garvoza.client.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvoza.client.lib.R;

/** A small progress dialog with a message. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, context.getString(R.string.lib_loading));
    }

    public LoadingDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, used for the outer padding and also as the gap between spinner and
        // message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setPadding(pad, 0, 0, 0);
        root.addView(tv);
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }
}
