/*
 * Final step of the password reset: takes a new password, checks its length locally, and sends it
 * with the decrypted saved phone and the SMS code received in the fragment arguments to
 * Login3Model.modifyPassword. On success it shows a toast asking for a fresh login and calls
 * EMUtil.loginOut.
 */
package com.garvoza.client.personal.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.login.Login3Model;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.activity.PsActivity;
import com.garvoza.keyboard.KeyboardHelper;
import com.garvoza.keyboard.LKeyboardManger;

import rx.Subscription;

public class PsSetFragment extends BaseFragment {

    private String smsCode;
    private String phone;

    private RxManager rxManager = new RxManager();

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_set_ps;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void initOnCreateView(ViewGroup container, View rootView, Bundle savedInstanceState) {
        // Back only pops this fragment off the back stack, and only when a FragmentManager exists.
        PsActivity.initFragmentToolbar(rootView, "设置登陆密码").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    fm.popBackStack();
                }
            }
        });
        final EditText etSetPs = (EditText) rootView.findViewById(R.id.et_set_ps);
        rootView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPs(etSetPs.getText().toString());
            }
        });
        phone = App.getMyPreferences().getString("phone", null);
        // Same decryption of the stored phone as the verification step, so both requests use the
        // same number.
        phone = AesUtil.aesDecrypt(phone, AesUtil.KEY);
        Bundle bundle = getArguments();
        // Without arguments smsCode stays null, and null is what modifyPassword passes on.
        if (bundle != null) {
            smsCode = bundle.getString(PsActivity.SMSCODE);
        }
        LKeyboardManger mLKeyboardManger = new LKeyboardManger(PsSetFragment.this, rootView);
        KeyboardHelper.bindEditTextEvent(mLKeyboardManger, etSetPs);
    }

    private void setPs(String ps) {
        if (TextUtils.isEmpty(ps)) {
            MToast.showToast(getActivity(), R.string.login_tips1);
            return;
        }
        // Allowed length is 6 to 16 characters inclusive: 5 or 17 characters are rejected, 6 and
        // 16 pass.
        if (ps.length() > 16 || ps.length() < 6) {
            MToast.showToast(getActivity(), R.string.login_tips3);
            return;
        }
        // Only a password passing both checks reaches the server.
        modifyPassword(ps);
    }

    private void modifyPassword(final String password) {
        Subscription subscription = Login3Model.modifyPassword(phone, smsCode, password)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        MToast.showToast(getActivity(), ExceptionUtil.message(throwable));
                    }

                    @Override
                    public void onNext(Object o) {
                        MToast.showToast(getActivity(), "重置成功,请重新登陆");
                        // Logging out follows the reset, matching the toast that asks the user to
                        // sign in again.
                        EMUtil.loginOut(getActivity());
                    }
                });
        // Held so onDetach can unsubscribe before the fragment loses its activity.
        rxManager.add(subscription);
    }

    @Override
    public void onDetach() {
        // Clearing here drops a pending reset response, so its toast and logout never run against
        // a detached fragment.
        rxManager.clear();
        super.onDetach();
    }
}
