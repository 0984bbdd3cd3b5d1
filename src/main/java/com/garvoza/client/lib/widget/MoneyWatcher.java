/*
 * Rewrites an amount field after each edit. A leading dot gets a zero, decimals past mLimit are
 * cut, and an amount above mMaxMoney, when that is positive, is replaced by the cap. The text is
 * set back only when it changed, and the watcher then runs again on text that needs no further
 * change.
 */
package com.garvoza.client.lib.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garvoza.client.lib.utils.CommonUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Keeps an amount input well formed: at most `limit` decimals (2 unless set), no leading ".", and
 * not above the max money when one is set (> 0).
 */
public class MoneyWatcher implements TextWatcher {

    private final EditText mEditText;
    private int mLimit = 2;
    private double mMaxMoney;

    public MoneyWatcher(EditText editText) {
        mEditText = editText;
    }

    public MoneyWatcher setMaxMoney(double maxMoney) {
        mMaxMoney = maxMoney;
        return this;
    }

    public MoneyWatcher setLimit(int decimals) {
        mLimit = decimals;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) fixed = "0" + fixed;
        int dot = fixed.indexOf('.');
        if (dot >= 0 && fixed.length() - dot - 1 > mLimit) {
            // With mLimit 2, "12.3456" keeps the dot plus two digits and becomes "12.34"; with
            // mLimit 0, "12.5" becomes "12" and the dot is dropped.
            fixed = fixed.substring(0, dot + (mLimit > 0 ? mLimit + 1 : 0));
        }
        if (mMaxMoney > 0 && CommonUtil.s2d(fixed) > mMaxMoney) {
            // The cap is truncated to mLimit decimals and its trailing zeros are stripped: a cap
            // of 100.5 with two decimals is written "100.5", and a cap of 100 is written "100".
            fixed = BigDecimal.valueOf(mMaxMoney).setScale(mLimit, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        }
        if (!fixed.equals(text)) {
            mEditText.setText(fixed);
            mEditText.setSelection(fixed.length());
        }
    }
}
