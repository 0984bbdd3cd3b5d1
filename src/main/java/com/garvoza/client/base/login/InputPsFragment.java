/*
 * Runs the password step of login. It reads the phone from the arguments, checks the typed
 * password's length locally, and then asks the server through Login3Model.verifyPassword. A true
 * result either logs in at once through Login3Activity.loginNow or, when the stored doubleFactor
 * preference is set, replaces this screen with a CodeFragment marked as coming from the password
 * screen. The forgot-password link opens a CodeFragment marked for the forgotten-password flow.
 * onDetach clears the subscriptions collected in rxManager.
 */
package com.garvoza.client.base.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.entry.PsCKResult;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.keyboard.KeyboardHelper;
import com.garvoza.keyboard.LKeyboardManger;

import rx.Subscription;

public class InputPsFragment extends BaseFragment {

    /**
     * Stays null when the fragment was created without arguments.
     */
    private String phone;
    private RxManager rxManager = new RxManager();

    @Override
    protected void initOnCreateView(ViewGroup container, View view, Bundle savedInstanceState) {
        Toolbar toolbar = Login3Activity.initFragmentToolbar(view, "登陆");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        });
        // Final so that the click listener can read the field's text at the moment of the click.
        final EditText etPs = view.findViewById(R.id.et_ps);
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etPs.getText().toString();
                verifyPassword(password);
            }
        });
        view.findViewById(R.id.forgetPs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCode(true);
            }
        });

        Bundle arguments = getArguments();
        if (arguments != null) {
            phone = arguments.getString(Login3Activity.PHONE);
        }

        LKeyboardManger keyboardManger = new LKeyboardManger(this, view);
        KeyboardHelper.bindEditTextEvent(keyboardManger, etPs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_input_ps;
    }

    /**
     * The local checks run first: an empty password gives one toast, and a length outside 6 to 16
     * inclusive gives another. So a 5-character password never reaches the server, while 6 or 16
     * characters do. A server reply with result false shows a toast instead of going on.
     */
    private void verifyPassword(final String password) {
        if (TextUtils.isEmpty(password)) {
            MToast.showToast(getActivity(), "密码输入为空");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            MToast.showToast(getActivity(), App.getMyString(R.string.login_tips10));
            return;
        }
        Subscription subscription = Login3Model.verifyPassword(phone, password)
                .subscribe(new EObserver<PsCKResult>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        MToast.showToast(getActivity(), ExceptionUtil.message(e));
                        Log.i("TAG", "密码登录失败" + e);
                    }

                    @Override
                    public void onNext(PsCKResult psCKResult) {
                        Log.i("TAG", "密码登录成功" + psCKResult);
                        if (psCKResult.result) {
                            handle(password);
                        } else {
                            MToast.showToast(getActivity(), R.string.login_tips9);
                        }
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * When doubleFactor is set, the password is not passed on. The CodeFragment opened with
     * ISFROMPS later calls loginNow with a null password and the SMS code.
     */
    private void handle(String password) {
        //判断是否需要短信验证
        boolean doubleFactor = App.getMyPreferences().getBoolean("doubleFactor", false);
        if (doubleFactor) {
            toCode(false);
        } else if (getActivity() instanceof Login3Activity) {
            ((Login3Activity) getActivity()).loginNow(phone, password, null);
        }
    }

    //将页面切换到短信验证码
    private void toCode(boolean isForget) {
        // Popping first means this screen is not left underneath the code screen. Exactly one of
        // ISFORGET or ISFROMPS is put in the bundle as true; CodeFragment reads a missing key as
        // false.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();

            //跳转到短信验证码界面
            CodeFragment codeFragment = new CodeFragment();
            Bundle bundle = new Bundle();
            if (isForget) {
                bundle.putBoolean(Login3Activity.ISFORGET, true);
            } else {
                bundle.putBoolean(Login3Activity.ISFROMPS, true);
            }
            bundle.putString(Login3Activity.PHONE, phone);
            codeFragment.setArguments(bundle);
            Login3Activity.startFragment(fragmentManager.findFragmentByTag(PhoneFragment.class.getName()), codeFragment);
        }
    }

    @Override
    public void onDetach() {
        // Drops any pending password check, so its callbacks do not run after detach.
        rxManager.clear();
        super.onDetach();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
