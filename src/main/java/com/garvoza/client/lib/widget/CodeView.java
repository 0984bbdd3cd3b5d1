package com.garvoza.client.lib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/** Shows the picture code the server sends, as text the user types back. */
public class CodeView extends AppCompatTextView {

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
    }

    public void setCode(String code) {
        setText(code);
    }
}
