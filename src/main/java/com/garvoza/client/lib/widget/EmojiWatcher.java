/*
 * Strips emoji from an EditText after each edit. The whole text goes to CommonUtil.isEmoji first;
 * only when that returns true is each code point tested on its own, and it is kept only when
 * isEmoji returns false for it.
 */
package com.garvoza.client.lib.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garvoza.client.lib.utils.CommonUtil;

/** Removes emoji typed into the EditText. */
public class EmojiWatcher implements TextWatcher {

    private final EditText mEditText;

    public EmojiWatcher(EditText editText) {
        mEditText = editText;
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
        if (!CommonUtil.isEmoji(text)) return;
        StringBuilder sb = new StringBuilder();
        // Steps by code point rather than by char, so a surrogate pair is tested and then kept or
        // dropped as one character.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (!CommonUtil.isEmoji(ch)) sb.append(ch);
            i += Character.charCount(cp);
        }
        // Replacing the text calls afterTextChanged again on the filtered result; the cursor is
        // then placed at the end of it.
        mEditText.setText(sb);
        mEditText.setSelection(sb.length());
    }
}
