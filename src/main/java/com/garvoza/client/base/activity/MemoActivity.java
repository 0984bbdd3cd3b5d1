/*
 * Lets the user write a memo, pre-filled from the launching intent, with a live "length/40"
 * counter under the text box. Input is cut back whenever CommonUtil.isEmoji reports an emoji. The
 * confirm button returns non-empty text as a result and always closes the screen.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.utils.CommonUtil;

public class MemoActivity extends GeneralActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.et)
    EditText et;
    @BindView(R2.id.tv_number)
    TextView tv_number;

    /**
     * Used only to build the counter text.
     */
    private static final int charMaxNum=40;

    /**
     * Intent extra key used both for the initial text and for the returned memo.
     */
    public static final String MEMO_TEXT = "memo_text";

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar,getString(R.string.memo));

        String memoText = getIntent().getStringExtra(MEMO_TEXT);

        if (!TextUtils.isEmpty(memoText)){
            et.setText(memoText);
            // The watcher is added after this, so the counter for pre-filled text has to be set
            // here by hand.
            tv_number.setText(String.valueOf(memoText.length()) + "/" + charMaxNum);
        }

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_number.setText(String.valueOf(s.length()) + "/" + charMaxNum);

                // The text is cut to what lay before the edit start, which drops the new input and
                // anything after it. For example, inserting at position 5 of "hello" leaves
                // "hello". setText runs this watcher again, which refreshes the counter for the
                // shorter text.
                if (CommonUtil.isEmoji(s.toString())) {
                    et.setText(s.toString().substring(0, start));
                    // Puts the cursor at the cut point, the end of the remaining text.
                    et.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_memo;
    }

    @OnClick(R2.id.bt_ensure)
    void ensure(){
        String text = et.getText().toString();
        // Empty text sets no result; the screen closes either way.
        if (!TextUtils.isEmpty(text)){
            Intent intent = new Intent();
            intent.putExtra(MEMO_TEXT,text);
            setResult(RESULT_OK,intent);
        }
        finish();
    }
}
