/*
 * Presents a bottom sheet with store-pay, online-pay and cancel buttons and reports the chosen
 * type to a registered OnPayClickListener. The sheet is built once in the constructor; show forces
 * it collapsed and not hideable before each display, and every button click closes it.
 */
package com.garvoza.client.rentcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.garvoza.client.rentcar.R;

public class RentPayDialog implements View.OnClickListener {

    /**
     * Codes passed to onPayClick, also reused by RentCarDialog to track its own selection.
     */
    public static final int OFFLINE_PAY = 1;
    public static final int ONLINE_PAY = 2;

    private final View contentView;
    private BottomSheetDialog bottomDialog;
    private OnPayClickListener listener;

    @SuppressLint("InflateParams")
    public RentPayDialog(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.rent_dialog_pay_type, null);
        View storePay = contentView.findViewById(R.id.tv_store_pay);
        View onlinePay = contentView.findViewById(R.id.tv_online_pay);
        View cancel = contentView.findViewById(R.id.cancel);
        storePay.setOnClickListener(this);
        onlinePay.setOnClickListener(this);
        cancel.setOnClickListener(this);
        bottomDialog = new BottomSheetDialog(context);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        if (bottomDialog != null) {
            // The content view's parent is the sheet container created by setContentView in the
            // constructor, so this lookup depends on that call having run.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            behavior.setHideable(false);
            bottomDialog.show();
        }
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Zero marks the cancel button: it dismisses without notifying the listener, as does any
        // click made before a listener is set.
        int payType = 0;
        int id = v.getId();
        if (id == R.id.tv_store_pay) {
            payType = OFFLINE_PAY;
        } else if (id == R.id.tv_online_pay) {
            payType = ONLINE_PAY;
        }
        if (listener != null && payType != 0) {
            listener.onPayClick(payType);
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    public interface OnPayClickListener {
        void onPayClick(int type);
    }
}
