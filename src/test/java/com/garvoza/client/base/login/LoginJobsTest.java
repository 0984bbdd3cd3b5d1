/*
 * Robolectric tests that drive the login flow through the app's own screens. Each test puts
 * members or settings into the JSON state held by `api`. It then opens the app from its launch
 * intent, passes through to the main screen and taps the user button to reach Login3Activity. From
 * there it fills the fragments, which it finds by their class-name tag. The helpers have to be
 * called in the order the screens appear: phoneStep first, then the password fragment and/or
 * codeStep. top waits for each fragment before any typing happens. assertLoggedInAndMapReopened
 * compares the preferences written after login against the member record held in `api`.
 */
package com.garvoza.client.base.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.NewUserActivity;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Started afresh in setUp. Its `state` object holds the settings, the members list and the
     * smsCodes map that the tests both read and change.
     */
    private ApiStandIn api;
    /**
     * The main screen that loginScreen opens. It stays null until loginScreen runs, and the tests
     * check that it finishes after a login or a logout.
     */
    private Activity map;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
    }

    @After
    public void tearDown() {
        // Turns off the switch that doubleFactorAsksSmsCodeAfterPassword sets, so any test that
        // runs later sees a login that asks only for the password.
        settings().addProperty("doubleFactor", false);
        AppRunner.resetRouter();
    }

    /**
     * Gson returns the stored object itself, so an addProperty on the result changes the settings
     * that `api` serves.
     */
    private JsonObject settings() {
        return api.state.getAsJsonObject("settings");
    }

    /**
     * Adds a member with a fresh id from nextId, the fixed name and companyId 1. The password is
     * kept as plain text, which is why forgotPasswordSetsNewOneAndLogsIn can compare it directly.
     */
    private void member(String phone, String password) {
        JsonObject m = new JsonObject();
        m.addProperty("id", api.nextId());
        m.addProperty("phone", phone);
        m.addProperty("password", password);
        m.addProperty("name", "老会员");
        m.addProperty("companyId", 1);
        api.list("members").add(m);
    }

    /**
     * Scans the members list by phone. It returns null when no member matches, and
     * codeRulesAndCountdown relies on that to prove that no member was created.
     */
    private JsonObject find(String phone) {
        for (JsonElement e : api.list("members")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Launcher to the main screen, then the person icon: the login screen. */
    private FragmentActivity loginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppRunner.open(launch);
        // Two screens come after the launcher. The first screen it starts is opened, and the
        // screen that one starts within 15 s is the main screen, which is kept in `map`.
        AppRunner.open(AppRunner.nextStarted(5000));
        map = AppRunner.open(AppRunner.nextStarted(15000));
        map.findViewById(R.id.btn_user).performClick();
        Intent login = AppRunner.nextStarted(2000);
        // Tapping the user icon while logged out must start Login3Activity and not some other
        // screen.
        assertEquals(Login3Activity.class.getName(), login.getComponent().getClassName());
        return (FragmentActivity) AppRunner.open(login);
    }

    private static Fragment top(FragmentActivity a, Class<?> cls) {
        // A one-slot array lets the lambda store the fragment it found, because a local variable
        // captured by a lambda must be effectively final.
        Fragment[] f = new Fragment[1];
        // Fragments are added under their class name as tag. The lambda polls for up to 5000 ms
        // until the tag lookup returns a fragment.
        AppRunner.idleUntil(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag(cls.getName())) != null, 5000);
        // If the wait timed out, f[0] is still null and the failure message names the fragment
        // that was missing.
        assertNotNull(cls.getSimpleName() + " not shown", f[0]);
        return f[0];
    }

    /**
     * Sets the text straight on the view with that id inside the fragment's root view. A
     * ClassCastException is thrown if that view is not a TextView.
     */
    private static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    private static void tap(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    /**
     * Can be called again on the same screen. phoneAndPasswordRulesGiveTheirMessages calls it
     * three times, and each call finds the PhoneFragment again.
     */
    private void phoneStep(FragmentActivity login, String phone) {
        Fragment f = top(login, PhoneFragment.class);
        type(f, R.id.et_phone, phone);
        tap(f, R.id.next);
    }

    /** Image code from CodeView, SMS code as the stand-in sent it, then next. */
    private void codeStep(FragmentActivity login, String phone) {
        Fragment f = top(login, CodeFragment.class);
        TextView pic = f.getView().findViewById(R.id.picView);
        // Waits until picView shows the four-character image code, then copies that text into the
        // input so the image check passes.
        assertTrue(AppRunner.idleUntil(() -> pic.getText().length() == 4, 5000));
        type(f, R.id.et_pic_code, pic.getText().toString());
        tap(f, R.id.get_code);
        // The SMS request has to succeed before the code is read. Until then smsCodes has no entry
        // for the phone, so get returns null and getAsString would throw a NullPointerException.
        assertTrue(AppRunner.toasted("发送成功,请注意查收", 5000));
        type(f, R.id.et_code, api.state.getAsJsonObject("smsCodes").get(phone).getAsString());
        tap(f, R.id.next);
    }

    /** A new phone: the login screen asks NewUserActivity for the member's details. */
    private static Intent newUserAsked(FragmentActivity login) {
        Intent[] got = new Intent[1];
        AppRunner.idleUntil(() -> {
            // Each call takes the next recorded start-for-result, so non-matching starts are
            // skipped as the polling goes on.
            ShadowActivity.IntentForResult r = shadowOf(login).getNextStartedActivityForResult();
            if (r != null && NewUserActivity.class.getName().equals(r.intent.getComponent().getClassName())) got[0] = r.intent;
            return got[0] != null;
        }, 5000);
        assertNotNull("NewUserActivity not started", got[0]);
        AppRunner.nextStarted(0);
        return got[0];
    }

    private void assertLoggedInAndMapReopened(String phone) {
        // After a successful login the login screen has to start MapActivity within 10 s.
        Intent next = AppRunner.nextStarted(10000);
        assertNotNull("no screen after login", next);
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences p = App.getMyPreferences();
        assertTrue(p.getBoolean("login", false));
        // The phone is stored AES-encrypted under AesUtil.KEY, so it is decrypted before being
        // compared.
        assertEquals(phone, AesUtil.aesDecrypt(p.getString("phone", null), AesUtil.KEY));
        // The saved memberID must equal the id that `api` holds for that phone, whether the member
        // was seeded or registered during the test.
        assertEquals(find(phone).get("id").getAsLong(), p.getLong("memberID", 0));
        assertTrue(p.getString("cema_token", "").startsWith("cm"));
        assertTrue(map.isFinishing());
    }

    @Test
    public void passwordLoginFromPersonIcon() {
        member("13800000001", "secret12");
        FragmentActivity login = loginScreen();
        phoneStep(login, "13800000001");
        Fragment ps = top(login, InputPsFragment.class);
        type(ps, R.id.et_ps, "secret12");
        tap(ps, R.id.next);
        assertLoggedInAndMapReopened("13800000001");
        // user_name comes from the name that member() set on the record.
        assertEquals("老会员", App.getMyPreferences().getString("user_name", ""));
    }

    @Test
    public void doubleFactorAsksSmsCodeAfterPassword() {
        settings().addProperty("doubleFactor", true);
        member("13800000002", "secret12");
        FragmentActivity login = loginScreen();
        phoneStep(login, "13800000002");
        Fragment ps = top(login, InputPsFragment.class);
        type(ps, R.id.et_ps, "secret12");
        tap(ps, R.id.next);
        codeStep(login, "13800000002");
        assertLoggedInAndMapReopened("13800000002");
        assertTrue(App.getMyPreferences().getBoolean("doubleFactor", false));
    }

    @Test
    public void newMemberRegistersWithNameGenderAndIntroducer() {
        // This member exists only to be a valid introducer. The login itself uses 13900000003,
        // which has no member, so the login screen asks NewUserActivity for details.
        member("13800000003", "secret12");
        FragmentActivity login = loginScreen();
        phoneStep(login, "13900000003");
        Intent ask = newUserAsked(login);
        Activity form = AppRunner.open(ask);
        // The first tap, with an empty name, must be refused with the expected toast.
        form.findViewById(R.id.btn_ensure).performClick();
        assertTrue(AppRunner.toasted("请输入您的姓名", 5000));
        ((TextView) form.findViewById(R.id.et_name)).setText("张三");
        form.findViewById(R.id.rb_madam).performClick();
        ((TextView) form.findViewById(R.id.et_introducer)).setText("13800000099");
        form.findViewById(R.id.btn_ensure).performClick();
        assertTrue(AppRunner.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        assertEquals("邀请人不存在,是否不填写邀请人继续?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ((TextView) form.findViewById(R.id.et_introducer)).setText("13800000003");
        form.findViewById(R.id.btn_ensure).performClick();
        assertTrue(AppRunner.idleUntil(form::isFinishing, 5000));
        // Robolectric does not pass a finished activity's result back on its own. receiveResult
        // hands the form's result code and intent to the login screen, which then moves on to the
        // code step.
        shadowOf(login).receiveResult(ask, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        codeStep(login, "13900000003");
        assertLoggedInAndMapReopened("13900000003");
        JsonObject m = find("13900000003");
        assertEquals("张三", m.get("name").getAsString());
        // Picking rb_madam is sent to `api` as gender "1".
        assertEquals("1", m.get("gender").getAsString());
        assertEquals("13800000003", m.get("introducer").getAsString());
        assertEquals("张三", App.getMyPreferences().getString("user_name", ""));
    }

    @Test
    public void forgotPasswordSetsNewOneAndLogsIn() {
        // The old password is never typed: forgetPs leads to the code step and then to
        // SetPsFragment.
        member("13800000004", "oldpass1");
        FragmentActivity login = loginScreen();
        phoneStep(login, "13800000004");
        tap(top(login, InputPsFragment.class), R.id.forgetPs);
        codeStep(login, "13800000004");
        Fragment set = top(login, SetPsFragment.class);
        // An empty password and then a five-character one, one short of the six-character minimum,
        // are each refused with their own toast before the eight-character password is accepted.
        tap(set, R.id.next);
        assertTrue(AppRunner.toasted("密码不能为空", 5000));
        type(set, R.id.et_set_ps, "12345");
        tap(set, R.id.next);
        assertTrue(AppRunner.toasted("密码长度为6-16位", 5000));
        type(set, R.id.et_set_ps, "newpass9");
        tap(set, R.id.next);
        assertLoggedInAndMapReopened("13800000004");
        // The new password is written onto the member record held by `api`.
        assertEquals("newpass9", find("13800000004").get("password").getAsString());
    }

    @Test
    public void logoutKeepsPlaceAndOpensLogin() {
        member("13800000005", "secret12");
        FragmentActivity login = loginScreen();
        // Writes a logged-in state straight into the preferences instead of going through the
        // login screens. The memberID 5 only has to be present.
        EMUtil.saveMember("13800000005", null);
        App.getPreferencesEditor().putLong("memberID", 5).putBoolean("doubleFactor", true).apply();
        EMUtil.loginOut(map);
        Intent next = AppRunner.nextStarted(2000);
        assertEquals(Login3Activity.class.getName(), next.getComponent().getClassName());
        SharedPreferences p = App.getMyPreferences();
        assertFalse(p.getBoolean("login", false));
        // Logout removes the keys that identify the member. lat, city and doubleFactor keep the
        // values they already had.
        assertFalse(p.contains("memberID") || p.contains("phone") || p.contains("companyId"));
        assertEquals(39.915f, p.getFloat("lat", 0), 0.001f);
        assertEquals("北京市", p.getString("city", ""));
        assertTrue(p.getBoolean("doubleFactor", false));
        assertTrue(map.isFinishing());
        assertFalse("the login screen is kept", login.isFinishing());
    }

    @Test
    public void phoneAndPasswordRulesGiveTheirMessages() {
        member("13800000006", "secret12");
        FragmentActivity login = loginScreen();
        // Tries an empty phone first, then ten digits, one short of the eleven in 13800000006.
        phoneStep(login, "");
        assertTrue(AppRunner.toasted("请输入手机号", 5000));
        phoneStep(login, "1380000000");
        assertTrue(AppRunner.toasted("请输入正确的手机号", 5000));
        phoneStep(login, "13800000006");
        Fragment ps = top(login, InputPsFragment.class);
        tap(ps, R.id.next);
        assertTrue(AppRunner.toasted("密码输入为空", 5000));
        // Tries 5 and 17 characters, each one step outside the 6–16 range. ShadowToast.reset
        // clears earlier toasts, so each check has to find the toast from its own tap.
        for (String bad : new String[]{"12345", "12345678901234567"}) {
            ShadowToast.reset();
            type(ps, R.id.et_ps, bad);
            tap(ps, R.id.next);
            assertTrue(AppRunner.toasted("密码长度为6-16位", 5000));
        }
        type(ps, R.id.et_ps, "wrongpass");
        tap(ps, R.id.next);
        assertTrue(AppRunner.toasted("密码错误", 5000));
        find("13800000006").addProperty("noCmToken", true); // the token exchange refuses
        type(ps, R.id.et_ps, "secret12");
        tap(ps, R.id.next);
        assertTrue(AppRunner.toasted("登录失败", 5000));
        // Even though login fails, the loading dialog must be closed and the login flag must stay
        // unset.
        assertFalse("loading closed", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(App.getMyPreferences().getBoolean("login", false));
    }

    @Test
    public void codeRulesAndCountdown() {
        FragmentActivity login = loginScreen();
        phoneStep(login, "13800000007");
        // a new phone: NewUserActivity answers with a name
        shadowOf(login).receiveResult(newUserAsked(login), Activity.RESULT_OK, new Intent().putExtra("name", "李四"));
        Fragment f = top(login, CodeFragment.class);
        TextView pic = f.getView().findViewById(R.id.picView), get = f.getView().findViewById(R.id.get_code);
        assertTrue(AppRunner.idleUntil(() -> pic.getText().length() == 4, 5000));
        // Tries next with no SMS code, then get_code with an empty image code and with a wrong one
        // ("0000"), each with its own toast.
        tap(f, R.id.next);
        assertTrue(AppRunner.toasted("验证码不能为空", 5000));
        tap(f, R.id.get_code);
        assertTrue(AppRunner.toasted("图形验证码为空", 5000));
        type(f, R.id.et_pic_code, "0000");
        tap(f, R.id.get_code);
        assertTrue(AppRunner.toasted("图形验证码错误", 5000));
        type(f, R.id.et_pic_code, pic.getText().toString());
        tap(f, R.id.get_code);
        assertTrue(AppRunner.toasted("发送成功,请注意查收", 5000));
        // Once a code is sent, the button stops taking taps and shows a countdown. The pattern
        // 1[12]\ds accepts "110s" to "129s".
        assertFalse(get.isClickable());
        assertTrue(get.getText().toString().matches("1[12]\\ds"));
        type(f, R.id.et_code, "000000");
        tap(f, R.id.next);
        assertTrue(AppRunner.toasted("验证码错误", 5000));
        // A wrong SMS code for a new phone must not create a member.
        assertNull(find("13800000007"));
        // Advancing the main looper by 121 s runs the countdown to its end, which makes the button
        // clickable again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(get.isClickable());
        assertEquals("获取验证码", get.getText().toString());
    }

    @Test
    public void aesRoundTrip() {
        // A round trip under AesUtil.KEY gives back the phone. A different 16-character key gives
        // null instead of throwing, and encrypting an empty string also gives null.
        String enc = AesUtil.aesEncrypt("13800000008", AesUtil.KEY);
        assertFalse(enc.contains("13800000008"));
        assertEquals("13800000008", AesUtil.aesDecrypt(enc, AesUtil.KEY));
        assertNull(AesUtil.aesDecrypt(enc, "0123456789abcdef"));
        assertNull(AesUtil.aesEncrypt("", AesUtil.KEY));
    }
}
