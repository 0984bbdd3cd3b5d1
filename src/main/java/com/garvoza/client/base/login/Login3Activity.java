/*
 * Hosts the login fragments in R.id.container, starting with PhoneFragment, and carries out the
 * final login. loginNow sends the phone plus either a password or an SMS code. getCemaToken then
 * exchanges the returned member id for a token on a background thread. Only a non-empty token
 * leads to saving the member and running reLoadSettings, which reopens MapActivity and finishes
 * this activity. The static helpers give fragments a titled toolbar and a way to push one screen
 * over another.
 */
package com.garvoza.client.base.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.R;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.OkHttpTools;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.MToast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;

public class Login3Activity extends GeneralActivity {
    /**
     * Argument keys shared by the login fragments through their Bundles.
     */
    static final String PHONE = "phone";
    static final String ISFORGET = "is_forget";
    static final String ISFROMPS = "from_ps"; //是否从密码框转过来
    static final String SMSCODE = "sms_code";
    private RxManager rxManager = new RxManager();
    Intent newUser = new Intent(); // a new member's name, introducer and gender from NewUserActivity

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Runs only on a fresh start; after recreation the fragment manager restores the fragments
        // it already has, so adding again would put a second PhoneFragment in the container.
        if (savedInstanceState == null) {
            //跳转到手机号码输入界面
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            PhoneFragment phoneFragment = new PhoneFragment();
            // The class name serves as the tag; the fragments find the phone screen with
            // findFragmentByTag(PhoneFragment.class.getName()).
            String name = phoneFragment.getClass().getName();
            transaction.add(R.id.container, phoneFragment, name);
            transaction.commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login3;
    }

    //使用密码或短信验证码登录
    void loginNow(final String phone, String password, String smsCode) {
        // The fragments shown pass either a password or an SMS code, with the other null. The
        // loading indicator stays up on success, and getCemaToken or reLoadSettings closes it
        // later.
        loadingShow(true);
        Subscription subscription = Login3Model.login(phone, smsCode, password, newUser)
                .subscribe(new EObserver<Member>() {
                    @Override
                    public void onError(Throwable e) {
                        loadingDismiss();
                        MToast.showToast(Login3Activity.this, ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(final Member member) {
                        getCemaToken(phone, member);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * Uses the last saved coordinates, which are 0 when none are stored. Only completion moves on;
     * onNext ignores the settings it receives.
     */
    private void reLoadSettings() {
        SharedPreferences sp = App.getMyPreferences();
        double lat = sp.getFloat("lat", 0);
        double lng = sp.getFloat("lng", 0);
        Subscription subscription = Login3Model.reLoadSettings(lat, lng)
                .subscribe(new Observer<Settings>() {
                    @Override
                    public void onCompleted() {
                        loadingDismiss();
                        //关闭已有的地图页面并重新打开
                        ActivityManager.getInstance().finishActivity(MapActivity.class);
                        Intent intent = new Intent(Login3Activity.this, MapActivity.class);
                        startActivity(intent);
                        ActivityCompat.finishAfterTransition(Login3Activity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDismiss();
                        MToast.showToast(Login3Activity.this, ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Settings settings) {
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * Blanks the toolbar's own title and shows the text in the toolbar_tv view instead. The
     * fragment layout must contain both ids.
     */
    static Toolbar initFragmentToolbar(View view, String title) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView tv = toolbar.findViewById(R.id.toolbar_tv);
        tv.setText(title);
        return toolbar;
    }

    /**
     * Does nothing if a fragment of the target's class is already present, since the class name is
     * the tag; a repeated call therefore adds no second copy. Otherwise it hides currentFragment,
     * adds the target and records the transaction on the back stack, so Back removes the target
     * and shows currentFragment again.
     */
    static void startFragment(Fragment currentFragment, Fragment toFragment) {
        FragmentManager fragmentManager = currentFragment.getFragmentManager();
        if (fragmentManager != null) {
            Fragment to = fragmentManager.findFragmentByTag(toFragment.getClass().getName());
            if (to != null) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment)
                    .add(R.id.container, toFragment, toFragment.getClass().getName());
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending login and settings requests when the activity is destroyed.
        rxManager.clear();
        super.onDestroy();
    }

    @JavascriptInterface
    void getCemaToken(final String phone, final Member member) {
        // The HTTP post runs on a plain thread, and every UI step is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every failure in this block is printed, and then the loading closes with a message.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", member.memberId);
                    String jsonStr = jsonObject.toString(); //请求参数

                    String url = Config.cmHost + "app/exchange";
                    String json = OkHttpTools.post(url, jsonStr);
                    JSONObject object = new JSONObject(json);
                    // A missing data object makes this line throw, and the catch below handles it.
                    // A missing token gives an empty string, which falls through to the failure
                    // message.
                    String token = object.optJSONObject("data").optString("token");
                    // The member and cema_token are saved only for a non-empty token.
                    if (!TextUtils.isEmpty(token)) {
                        //保存用户信息
                        EMUtil.saveMember(phone, member);
                        App.getPreferencesEditor().putString("cema_token", token).apply();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reLoadSettings();
                            }
                        });
                        // Returning here skips the failure path below.
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after any exception or an empty token.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDismiss();
                        MToast.showToast(Login3Activity.this, R.string.login_fail);
                    }
                });
            }
        }).start();
    }
}
