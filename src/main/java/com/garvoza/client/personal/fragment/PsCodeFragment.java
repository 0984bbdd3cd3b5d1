/*
 * Runs the SMS verification step of a password reset for the phone number saved in preferences. On
 * creation it decrypts that phone and loads an image code into a CodeView; the user types it to
 * request an SMS code, which starts a 120-second resend countdown. Submitting the SMS code checks
 * it with the server and, on success, replaces this screen with PsSetFragment, passing the code
 * along. Every request's subscription is kept in rxManager, which onDetach clears together with
 * the timer.
 */
package com.garvoza.client.personal.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.entry.ImageCode;
import com.garvoza.client.base.login.Login3Model;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.CodeView;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.activity.PsActivity;
import com.garvoza.keyboard.KeyboardHelper;
import com.garvoza.keyboard.LKeyboardManger;

import java.util.Locale;

import rx.Subscription;

public class PsCodeFragment extends BaseFragment {


    private EditText etCode;
    private TextView tvCode;
    private String phone;
    private RxManager rxManager = new RxManager();
    private EditText etPicCode;
    private CodeView picCodeView;
    private CountDownTimer downTimer;
    /**
     * True while no countdown runs; countDown starts the timer only then, onTick sets it false and
     * onFinish sets it back.
     */
    boolean isEnd = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_code;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void initOnCreateView(ViewGroup container, View rootView, Bundle savedInstanceState) {
        // Back here finishes the whole hosting activity, whereas back in PsSetFragment only pops
        // the back stack.
        PsActivity.initFragmentToolbar(rootView, "输入验证码").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(getActivity());
            }
        });
        etCode = (EditText) rootView.findViewById(R.id.et_code);
        picCodeView = (CodeView) rootView.findViewById(R.id.picView);
        etPicCode = (EditText) rootView.findViewById(R.id.et_pic_code);
        tvCode = (TextView) rootView.findViewById(R.id.get_code);
        picCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageVerify();
            }
        });
        rootView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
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
        LKeyboardManger mLKeyboardManger = new LKeyboardManger(this, rootView);
        KeyboardHelper.bindEditTextEvent(mLKeyboardManger, etPicCode);
        KeyboardHelper.bindEditTextEvent(mLKeyboardManger, etCode);
        phone = App.getMyPreferences().getString("phone", null);
        // The saved phone is stored encrypted and is decrypted once here; every later request
        // sends it, so it must be set before getImageVerify below.
        phone = AesUtil.aesDecrypt(phone, AesUtil.KEY);
        getImageVerify();
    }


    private void getImageVerify() {
        Subscription subscription = Login3Model.getImageVerify(phone)
                .subscribe(new EObserver<ImageCode>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        MToast.showToast(getActivity(), ExceptionUtil.message(throwable));
                    }

                    @Override
                    public void onNext(ImageCode imageCode) {
                        // The CodeView draws the server's code; what the user copies from it into
                        // etPicCode is sent with the SMS request.
                        picCodeView.setCode(imageCode.imageVerify);
                    }
                });
        // Keeping the subscription lets onDetach unsubscribe it, so a late response does not toast
        // or touch views after the fragment has left its activity.
        rxManager.add(subscription);
    }

    private void getSmsCode() {
        String pic = etPicCode.getText().toString();
        // An empty image code is rejected locally and no request is sent.
        if (TextUtils.isEmpty(pic)) {
            MToast.showToast(getActivity(), "图形验证码为空");
            return;
        }
        Subscription subscription = Login3Model.getSmsCode(phone, pic)
                .subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        MToast.showToast(getActivity(), ExceptionUtil.message(throwable));
                    }

                    @Override
                    public void onNext(String s) {
                        MToast.showToast(getActivity(), "发送成功,请注意查收");
                        // The countdown begins only once the server confirms sending, so a failed
                        // request leaves the button usable.
                        countDown();
                    }
                });
        rxManager.add(subscription);
    }

    private void verifySmsCode() {
        String msgCode = etCode.getText().toString();
        if (TextUtils.isEmpty(msgCode)) {
            MToast.showToast(getActivity(), "验证码不能为空");
            return;
        }
        Subscription subscription = Login3Model.checkSmsCode(phone, msgCode)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        MToast.showToast(getActivity(), ExceptionUtil.message(throwable));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The checked code itself is forwarded, since the next step sends it again
                        // with the new password.
                        handle(msgCode);
                    }
                });
        rxManager.add(subscription);
    }

    private void handle(final String code) {
        // With no FragmentManager nothing happens; otherwise this screen is popped before
        // PsSetFragment is started with the code under PsActivity.SMSCODE.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack();
            PsSetFragment fragment = new PsSetFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PsActivity.SMSCODE, code);
            fragment.setArguments(bundle);
            PsActivity.startFragment(this, fragment);
        }
    }

    private void countDown() {
        // Built once and reused; later calls only restart it when the previous run has finished.
        if (downTimer == null) {
            downTimer = new CountDownTimer(120000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isEnd = false;
                    // Making the label unclickable during ticks blocks another SMS request until
                    // onFinish re-enables it.
                    tvCode.setClickable(false);
                    // Whole seconds left, rounded down: 119500 ms remaining shows "119s".
                    long num = millisUntilFinished / 1000;
                    tvCode.setText(String.format(Locale.CHINESE, "%ds", num));
                }

                @Override
                public void onFinish() {
                    isEnd = true;
                    tvCode.setClickable(true);
                    tvCode.setText(getString(R.string.get_code));
                }
            };
        }
        if (isEnd) {
            downTimer.start();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: requests go straight through Login3Model.
        return null;
    }

    @Override
    public void onDetach() {
        // Cancelling stops further ticks from updating the label or calling getString after
        // detach.
        if (downTimer != null) {
            downTimer.cancel();
        }
        rxManager.clear();
        super.onDetach();
    }
}
