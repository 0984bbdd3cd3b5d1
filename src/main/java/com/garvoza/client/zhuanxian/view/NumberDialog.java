/*
 * A bottom sheet with a NumberPicker ranging from 1 to maxValue and an optional unit label. The
 * ensure button passes the picker's current value to OnNumClickListener and closes the sheet;
 * cancel only closes it. The listener field is read at tap time, so it can be set at any point
 * after construction. Example: maxValue 4 with unit "人" offers 1 to 4 with that label shown.
 */
package com.garvoza.client.zhuanxian.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garvoza.client.zhuanxian.R;

/**
 * desc: 数字选择弹窗
 */
public class NumberDialog {

    private BottomSheetDialog bottomDialog;
    private View contentView;
    private OnNumClickListener listener;

    @SuppressLint("InflateParams")
    public NumberDialog(Context context, int maxValue,String unit) {
        contentView = LayoutInflater.from(context).inflate(R.layout.zx_dialog_numer_picker, null);
        // A null or empty unit keeps whatever text the layout already gives the label.
        if (!TextUtils.isEmpty(unit)) {
            TextView tvUnit = ((TextView) contentView.findViewById(R.id.tv_unit));
            tvUnit.setText(unit);
        }
        final NumberPicker numberPicker = (NumberPicker) contentView.findViewById(R.id.num_picker);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(1);

        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, ensure just closes the sheet.
                if (listener != null) listener.onNumClick(numberPicker.getValue());
                dismiss();
            }
        });

        bottomDialog = new BottomSheetDialog(context);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        if (bottomDialog != null && contentView != null) {
            // The content view's parent is the sheet container. The sheet opens collapsed and
            // cannot be swiped away, though a tap outside still closes it.
            final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            behavior.setHideable(false);
            bottomDialog.show();
        }

    }

    private void dismiss() {
        if (bottomDialog != null) bottomDialog.dismiss();
    }

    public void setOnNumClickListener(OnNumClickListener listener) {
        this.listener = listener;
    }

    public interface OnNumClickListener {
        void onNumClick(int num);
    }
}
