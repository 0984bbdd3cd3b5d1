/*
 * Raises the system soft keyboard for one EditText. show first focuses the field, then asks for an
 * implicit show through the InputMethodManager taken from the root view's context. KeyboardHelper
 * calls show on each tap.
 */
package com.garvoza.keyboard;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows the system keyboard for the EditTexts bound through {@link KeyboardHelper}. */
public class LKeyboardManger {

    private final View mRoot;

    public LKeyboardManger(Fragment fragment, View root) {
        mRoot = root;
    }

    void show(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mRoot.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; in that case the call does nothing.
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
