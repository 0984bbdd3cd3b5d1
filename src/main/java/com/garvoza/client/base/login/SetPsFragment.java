/*
 * The last step of login. It reads the phone, the SMS code and the forget flag from its arguments,
 * checks the typed password's length, and then hands off to Login3Activity.loginNow. In forget
 * mode it first calls Login3Model.modifyPassword and logs in only once that succeeds. Otherwise it
 * logs in at once, sending the SMS code along with the password. Pending calls are dropped on
 * detach.
 */
package com.garvoza.client.base.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.keyboard.KeyboardHelper;
import com.garvoza.keyboard.LKeyboardManger;

/**
 * Sets the password after a checked SMS code. A forgotten password is reset first and then used
 * to log in; a new member logs in with the SMS code and the new password together.
 */
public class SetPsFragment extends BaseFragment {
    private String phone;
    private String smsCode;
    private boolean isForget;
    private RxManager rxManager = new RxManager();

    @Override
    protected void initOnCreateView(ViewGroup container, View view, Bundle savedInstanceState) {
        Login3Activity.initFragmentToolbar(view, "设置登陆密码").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager can return null when the fragment is not attached, so back
                // pops this step only when a manager exists.
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        });
        final EditText etSetPs = view.findViewById(R.id.et_set_ps);
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPs(etSetPs.getText().toString());
            }
        });
        // With no arguments, phone and smsCode stay null and isForget stays false, so the button
        // takes the new-member path.
        Bundle arguments = getArguments();
        if (arguments != null) {
            phone = arguments.getString(Login3Activity.PHONE);
            smsCode = arguments.getString(Login3Activity.SMSCODE);
            isForget = arguments.getBoolean(Login3Activity.ISFORGET);
        }
        KeyboardHelper.bindEditTextEvent(new LKeyboardManger(this, view), etSetPs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_set_ps;
    }

    private void setPs(final String password) {
        if (TextUtils.isEmpty(password)) {
            MToast.showToast(getActivity(), R.string.login_tips1);
            return;
        }
        // Lengths from 6 to 16 characters are accepted, both ends included: 6 and 16 pass, while 5
        // and 17 are refused.
        if (password.length() < 6 || password.length() > 16) {
            MToast.showToast(getActivity(), R.string.login_tips3);
            return;
        }
        // For a new member the SMS code goes together with the new password into a single login
        // call.
        if (!isForget) {
            login(password, smsCode);
            return;
        }
        rxManager.add(Login3Model.modifyPassword(phone, smsCode, password).subscribe(new EObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                MToast.showToast(getActivity(), ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object o) {
                // After the reset succeeds, login is called with a null code and the new password
                // only; an error leaves the user here with a toast.
                login(password, null);
            }
        }));
    }

    private void login(String password, String code) {
        // If the host is not Login3Activity, nothing happens and no message is shown.
        if (getActivity() instanceof Login3Activity) {
            ((Login3Activity) getActivity()).loginNow(phone, password, code);
        }
    }

    @Override
    public void onDetach() {
        rxManager.clear();
        super.onDetach();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
