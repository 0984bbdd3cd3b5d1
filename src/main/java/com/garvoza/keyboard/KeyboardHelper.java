package com.garvoza.keyboard;

import android.view.View;
import android.widget.EditText;

public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    /** A tap on editText (or it gaining focus) brings up the keyboard. */
    public static void bindEditTextEvent(final LKeyboardManger manager, final EditText editText) {
        editText.setShowSoftInputOnFocus(true);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.show(editText);
            }
        });
    }
}
