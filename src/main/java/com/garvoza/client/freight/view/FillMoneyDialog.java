/*
 * Dialog that collects a money amount and hands it to a listener when it closes. The confirm
 * button closes the dialog only after a non-zero amount is entered. The listener is called from
 * onDismiss, so it fires on every dismissal, including a touch outside, with whatever amount the
 * field holds at that moment.
 */
package com.garvoza.client.freight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MoneyWatcher;

public class FillMoneyDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Context context;
    private AlertDialog dialog;
    private EditText editText;

    @SuppressLint("InflateParams")
    public FillMoneyDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.hy_dialog_money, null);
        dialog = new AlertDialog.Builder(context, R.style.CommonDialog).setView(view).create();

        editText = (EditText) view.findViewById(R.id.edit_money);
        // MoneyWatcher limits the input to at most 100000.0.
        editText.addTextChangedListener(new MoneyWatcher(editText).setMaxMoney(100000.0));

        view.findViewById(R.id.positiveButton).setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        double money = getNumber();
        // An empty or unparsable field also reads as 0, so the dialog stays open and shows a hint
        // instead of closing.
        if (money == 0) {
            MToast.showToast(context, context.getString(R.string.hy_input_money));
            return;
        }

        dismiss();
    }

    /**
     * Returns 0 after logging the exception when the text is not a number, for example when the
     * field is empty.
     */
    private double getNumber() {
        String sMoney = editText.getText().toString();
        double money = 0;

        try {
            money = Double.parseDouble(sMoney);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return money;
    }

    private OnMoneyClickListener listener;

    public void setOnMoneyClickListener(OnMoneyClickListener listener) {
        this.listener = listener;
    }

    /**
     * The field is read again here, so the reported value is the text at dismissal; closing with a
     * touch outside on an empty field reports 0.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        double money = getNumber();
        if (listener != null) {
            listener.onMoneyClick(money);
        }
    }

    public interface OnMoneyClickListener {
        void onMoneyClick(double money);
    }

}
