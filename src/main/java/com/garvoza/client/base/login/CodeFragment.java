/*
 * Runs the SMS-code step of the login flow. On creation it reads the phone and two mode flags from
 * its arguments and loads an image code. The user types that image code to request an SMS, then
 * submits the SMS code for the server to check. After a successful check, handle uses the flags
 * and the stored doubleFactor preference to choose the next step: either Login3Activity.loginNow,
 * or a SetPsFragment pushed over the phone screen. A 120-second CountDownTimer locks the send
 * button between requests, and onDetach cancels the timer and every request collected in
 * rxManager.
 */
package com.garvoza.client.base.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.entry.ImageCode;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.CodeView;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.keyboard.KeyboardHelper;
import com.garvoza.keyboard.LKeyboardManger;

import java.util.Locale;

import rx.Subscription;

public class CodeFragment extends BaseFragment {
    private EditText etCode;
    private EditText etPicCode;
    private CodeView picCodeView;
    private TextView tvCode;
    /**
     * Set when this screen was opened from the password screen; together with isforget and
     * doubleFactor it decides what handle does after the code is verified.
     */
    private boolean fromPs;
    private boolean isforget;
    /**
     * Taken from the arguments; it stays null when no arguments were given, and that null is
     * passed on to every request.
     */
    private String phone;
    /**
     * Created on the first successful send and reused afterwards; onDetach cancels it.
     */
    private CountDownTimer downTimer;
    /**
     * Collects every request subscription so onDetach can drop them all at once.
     */
    private RxManager rxManager = new RxManager();
    /**
     * True while no countdown is running: onTick clears it and onFinish sets it again, so
     * countDown starts the timer only when it is idle.
     */
    boolean isEnd = true;

    @Override
    protected void initOnCreateView(ViewGroup container, View view, Bundle savedInstanceState) {
        Toolbar toolbar = Login3Activity.initFragmentToolbar(view, "输入验证码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager returns null once the fragment is detached, and then the
                // click does nothing.
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        });

        etCode = view.findViewById(R.id.et_code);
        picCodeView = view.findViewById(R.id.picView);
        etPicCode = view.findViewById(R.id.et_pic_code);
        tvCode = view.findViewById(R.id.get_code);
        // Each tap on the image asks the server for a fresh image code.
        picCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageVerify();
            }
        });

        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySmsCode();
            }
        });

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });

        LKeyboardManger keyboardManger = new LKeyboardManger(this, view);
        KeyboardHelper.bindEditTextEvent(keyboardManger, etPicCode);
        KeyboardHelper.bindEditTextEvent(keyboardManger, etCode);

        // The first image code is loaded only when arguments are present; without them nothing is
        // shown until the user taps the image.
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromPs = arguments.getBoolean(Login3Activity.ISFROMPS);
            isforget = arguments.getBoolean(Login3Activity.ISFORGET);
            phone = arguments.getString(Login3Activity.PHONE);
            getImageVerify();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_code;
    }

    /**
     * Requests an image code for phone and draws it in picCodeView. Login3Model delivers results
     * on the main thread, so onNext can touch the view directly. Errors show the exception's
     * message as a toast.
     */
    private void getImageVerify() {
        Subscription subscription = Login3Model.getImageVerify(phone)
                .subscribe(new EObserver<ImageCode>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        MToast.showToast(getActivity(), ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(ImageCode imageCode) {
                        picCodeView.setCode(imageCode.imageVerify);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * An empty image code stops the request here with a toast. On success the countdown starts,
     * which locks the send button for the next 120 seconds.
     */
    private void getSmsCode() {
        String imageVerify = etPicCode.getText().toString();
        if (TextUtils.isEmpty(imageVerify)) {
            MToast.showToast(getActivity(), "图形验证码为空");
            return;
        }
        Subscription subscription = Login3Model.getSmsCode(phone, imageVerify)
                .subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        MToast.showToast(getActivity(), ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(String s) {
                        MToast.showToast(getActivity(), "发送成功,请注意查收");
                        countDown();
                    }
                });
        rxManager.add(subscription);
    }

    private void verifySmsCode() {
        // Kept final so that the success callback forwards exactly the value that was checked.
        final String smsCode = etCode.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            MToast.showToast(getActivity(), "验证码不能为空");
            return;
        }
        Subscription subscription = Login3Model.checkSmsCode(phone, smsCode)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("xiaohua", "验证验证码失败" + e);
                        MToast.showToast(getActivity(), ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.i("xiaohua", "验证验证码成功" + o);
                        handle(smsCode);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * isforget takes priority: the forgotten-password flow always goes to SetPsFragment with
     * isForget true. Otherwise the verified code is enough to log in when the user came from the
     * password screen or doubleFactor is off. For example, fromPs false and doubleFactor false
     * calls loginNow(phone, null, smsCode). Only fromPs false with doubleFactor true reaches toSet
     * with false.
     */
    private void handle(String smsCode) {
        boolean doubleFactor = App.getMyPreferences().getBoolean("doubleFactor", false);
        if (isforget) {
            toSet(smsCode, true);
        } else if (fromPs || !doubleFactor) {
            // loginNow exists only on Login3Activity; a null or different host fails the
            // instanceof test, and then nothing happens.
            if (getActivity() instanceof Login3Activity) {
                ((Login3Activity) getActivity()).loginNow(phone, null, smsCode);
            }
        } else {
            toSet(smsCode, false);
        }
    }

    /**
     * Pops this screen first, then pushes SetPsFragment over the phone screen, carrying the phone,
     * the verified code and the flag. The phone screen is found by the class-name tag that
     * Login3Activity gives it when it is added.
     */
    private void toSet(String smsCode, boolean isForget) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();

            //跳转到设置密码界面
            SetPsFragment setPsFragment = new SetPsFragment();
            Bundle bundle = new Bundle();
            bundle.putString(Login3Activity.PHONE, phone);
            bundle.putString(Login3Activity.SMSCODE, smsCode);
            bundle.putBoolean(Login3Activity.ISFORGET, isForget);
            setPsFragment.setArguments(bundle);
            Login3Activity.startFragment(fragmentManager.findFragmentByTag(PhoneFragment.class.getName()), setPsFragment);
        }
    }

    private void countDown() {
        if (downTimer == null) {
            // The timer runs for 120 000 ms with a tick every 1 000 ms. Each tick shows the whole
            // seconds left, so 87 500 ms remaining displays as 87s.
            downTimer = new CountDownTimer(120 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isEnd = false;
                    tvCode.setClickable(false);
                    tvCode.setText(String.format(Locale.CHINESE, "%ds", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    isEnd = true;
                    tvCode.setClickable(true);
                    tvCode.setText(getString(R.string.get_code));
                }
            };
        }
        // A second successful send while the timer is running does not restart it.
        if (isEnd) {
            downTimer.start();
        }
    }

    /**
     * Cancelling the timer stops its callbacks from touching views after detach; clearing
     * rxManager drops any pending requests.
     */
    @Override
    public void onDetach() {
        if (downTimer != null) {
            downTimer.cancel();
        }
        rxManager.clear();
        super.onDetach();
    }

    /**
     * There is no presenter; this screen calls Login3Model directly.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
