/*
 * Feedback screen: commit checks the text, shows loading and sends it through SuggestionModel,
 * while an RxManager holds the subscription and onDestroy clears it. On success it thanks the user
 * and closes the screen; on error it shows the error message and stays open.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;
import com.garvoza.client.personal.model.SuggestionModel;

public class SuggestionActivity extends GeneralActivity {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.et_suggestion)
    EditText etSuggestion;

    private SuggestionModel mModel = new SuggestionModel();
    /**
     * Created in initOnCreate, so commit relies on that having run.
     */
    private RxManager mRxManager;

    /**
     * 提交投诉建议
     */
    @OnClick(R2.id.btn_commit)
    void commit() {
        String suggestion = etSuggestion.getText().toString();
        // Only empty text is rejected; whitespace counts as content and is sent.
        if (TextUtils.isEmpty(suggestion)) {
            MToast.showToast(this, R.string.p_no_suggestion);
            return;
        }

        loadingShow(true);
        mRxManager.add(
                mModel.commitSuggestion(suggestion)
                        .subscribe(new EObserver<Object>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Both outcomes dismiss the loading shown above before the toast.
                                loadingDismiss();
                                MToast.showToast(SuggestionActivity.this, ExceptionUtil.message(throwable));
                            }

                            @Override
                            public void onNext(Object o) {
                                loadingDismiss();
                                MToast.showToast(SuggestionActivity.this, R.string.p_thanks_suggestion);
                                finish();
                            }
                        })
        );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_suggestion));
        mRxManager = new RxManager();
    }

    @Override
    protected void onDestroy() {
        // Null-checked because it is only set in initOnCreate.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        super.onDestroy();
    }
}
