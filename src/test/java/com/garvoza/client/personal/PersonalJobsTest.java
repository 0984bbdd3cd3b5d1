/*
 * Robolectric tests that drive the user-centre screens with the taps a user makes, then check both
 * what the screens show and what reaches api.state, the JSON lists the tests seed and read back.
 * setUp empties the lists the tests write, seeds member 8 and writes preferences that log the app
 * in as that member. Each test opens a screen with open, or follows the intent the app started
 * with opened or click. Waiting goes through AppRunner, which runs the main looper, so every check
 * that depends on a request uses until rather than a plain assert. tearDown resets AppRunner's
 * router after each test.
 */
package com.garvoza.client.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.personal.activity.*;
import com.garvoza.client.personal.fragment.PsSetFragment;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre's jobs, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /**
     * Used as the member's phone in api.state and, encrypted, as the logged-in phone in
     * preferences; the password test also looks up the image and SMS codes under this key.
     */
    private static final String PHONE = "13900000000";
    private ApiStandIn api;
    /**
     * The same JsonObject that sits in api's members list, so a screen's save is seen by reading
     * its properties directly.
     */
    private JsonObject member;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        // Clears each list the tests write, so rows from an earlier test cannot satisfy a size
        // check; "events" is not in this set, which is why eventsShownAndOpenTheirPage removes its
        // own row.
        for (String k : new String[]{"members", "coupons", "accounts", "recharges", "shares", "suggestions", "invoices", "notices"}) api.state.remove(k);
        // Balance 88.5 is the value centre waits for and the top-up test adds to; invoiceLimit is
        // overwritten by the invoice test.
        api.list("members").add(member = json("{id:8,phone:'" + PHONE + "',name:'张三',companyId:1,balance:88.5,invoiceLimit:300}"));
        // cema_token cm8 is the token the web pages must receive and that the points test maps to
        // member 8; all three pay flags are set so the recharge test can use each method.
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", 8)
                .putString("phone", AesUtil.aesEncrypt(PHONE, AesUtil.KEY)).putLong("companyId", 1).putLong("memberCompanyId", 1).putString("companyName", "示例出行")
                .putString("cema_token", "cm8").putString("city", "北京市").putFloat("lat", 39.915f).putFloat("lng", 116.404f)
                .putBoolean("aliPay", true).putBoolean("wxPay", true).putBoolean("unionPay", true).commit();
    }

    @After
    public void tearDown() {
        AppRunner.resetRouter();
    }

    private static Activity open(Class<?> c) {
        return AppRunner.open(new Intent(App.getContext(), c));
    }

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    private static <T extends View> T v(Object root, int id) {
        // Takes either an activity or a view, so the same helpers work on fragment views and list
        // rows.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until it has). */
    private static void tap(Object root, int id) {
        v(root, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object root, int id) {
        return ((TextView) v(root, id)).getText().toString();
    }

    private static void type(Object root, int id, String s) {
        ((EditText) v(root, id)).setText(s);
    }

    /**
     * Class name of the next started intent, waiting at most 3 seconds for it.
     */
    private static String next() {
        return AppRunner.nextStarted(3000).getComponent().getClassName();
    }

    private static void until(java.util.concurrent.Callable<Boolean> cond) {
        // Fails the test unless the condition holds within 5 seconds of running the looper.
        assertTrue(AppRunner.idleUntil(cond, 5000));
    }

    /** Opens the screen the app started, checking its class. */
    private static Activity opened(Class<?> c) {
        // Opening the checked intent makes the new screen live, so tests can chain into it.
        Intent i = AppRunner.nextStarted(3000);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return AppRunner.open(i);
    }

    private static Activity click(Activity a, int id, Class<?> c) {
        tap(a, id);
        return opened(c);
    }

    private static boolean has(JsonObject o, String key, String value) {
        // Returns false for a missing key instead of throwing, so it can sit in an until condition
        // before the save arrives.
        return o.has(key) && value.equals(o.get(key).getAsString());
    }

    private static void confirm() {
        // Waits for an AlertDialog and presses its positive button; the reset below stops the next
        // confirm from picking up this old dialog as the latest.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowDialog.reset();
    }

    private Activity centre() {
        Activity a = open(PersonalCenterActivity.class);
        // Waiting for the balance means the member data has loaded before any tap on the centre.
        until(() -> text(a, R.id.personal_balance).contains("88.5"));
        return a;
    }

    @Test
    public void centreShowsMemberCardAndPointsFromCmHost() {
        member.addProperty("points", 120);
        // Maps token cm8 to member 8, so the points lookup resolves to this member's 120.
        api.state.add("cmTokens", json("{cm8:8}"));
        Activity a = centre();
        assertTrue(text(a, R.id.personal_name).startsWith("张三"));
        // Checked with until after the name, because points come from a separate request to
        // cmHost.
        until(() -> text(a, R.id.personal_integral).endsWith("120"));
    }

    @Test
    public void pointsThatFailToLoadAreSaidSo() {
        String cmHost = Config.cmHost;
        // Config.cmHost is static and shared with later tests, hence the restore in finally.
        Config.cmHost = "http://localhost:1/";   // nothing listens there, so the post fails
        try {
            open(PersonalCenterActivity.class);
            assertTrue(AppRunner.toasted("获取积分失败!", 5000));
        } finally {
            Config.cmHost = cmHost;
        }
    }

    @Test
    public void nameAndGenderSaved() {
        Activity a = click(open(ThePersonalDataActivity.class), R.id.pd_tv1, NameActivity.class);
        type(a, R.id.et_name, "李四");
        shadowOf(a).clickMenuItem(R.id.ensure);
        until(() -> has(member, "name", "李四"));
        // The gender was never typed, so "先生" is what the name screen sends when it is left
        // unchanged.
        assertEquals("先生", member.get("gender").getAsString());
    }

    @Test
    public void couponBoundByCodeIsListed() {
        // The coupon has no passengerId until it is bound; the bind request adds it, and that is
        // what the test waits for.
        JsonObject c = json("{couponId:51,code:WELCOME,couponType:1,couponMoney:10,service:daijia}");
        api.list("coupons").add(c);
        Activity list = click(centre(), R.id.p_coupon, CouponsActivity.class);
        // Menu item 0 of the coupon list starts BindCouponActivity.
        shadowOf(list).clickMenuItem(0);
        Activity b = opened(BindCouponActivity.class);
        type(b, R.id.et_coupon_code, "WELCOME");
        tap(b, R.id.btn_bind);
        until(() -> c.has("passengerId"));
        // A new CouponsActivity fetches the list again, so the bound coupon's 10 must show.
        RecyclerView rv = open(CouponsActivity.class).findViewById(R.id.more);
        until(() -> AppRunner.visibleText(rv).contains("10"));
    }

    @Test
    public void invoiceAppliedWithinLimitThenRecords() {
        // With a limit of 300.2, typing 999 is cut to "300.2", which shows the field clamps to the
        // loaded limit and not to 300.
        member.addProperty("invoiceLimit", 300.2);
        Activity a = click(centre(), R.id.p_invoice, InvoiceActivity.class);
        until(() -> text(a, R.id.invoice_limit).contains("300"));
        type(a, R.id.et_invoice, "999");
        assertEquals("300.2", text(a, R.id.et_invoice));   // more than the limit stops at the limit
        type(a, R.id.et_invoice, "120");
        type(a, R.id.invoice_remark, "公司");
        tap(a, R.id.btn_invoice);
        // Submitting posts one invoice whose memo is the remark text; the app then starts
        // InvoiceRecordActivity, where the 120 shows.
        until(() -> api.list("invoices").size() == 1);
        assertTrue(has(api.list("invoices").get(0).getAsJsonObject(), "memo", "公司"));
        RecyclerView rv = opened(InvoiceRecordActivity.class).findViewById(R.id.more);
        until(() -> AppRunner.visibleText(rv).contains("120"));
    }

    @Test
    public void noticesListedPageByPage() {
        // Twelve notices named B through M ('A' + 1 up to 'A' + 12), all stamped with the current
        // time.
        for (int i = 1; i <= 12; i++) {
            api.list("notices").add(json("{content:'调价通知" + (char) ('A' + i) + "',created:" + System.currentTimeMillis() + "}"));
        }
        Activity a = click(centre(), R.id.p_message, NoticeActivity.class);
        // B shows on the first page; L only shows after one scroll, and M only after a second,
        // when the footer reads "没有更多了".
        until(() -> AppRunner.visibleText(a.findViewById(R.id.more)).contains("调价通知B"));
        RecyclerView rv = a.findViewById(R.id.more);
        // Scrolling to the last adapter position brings the footer into view, and that asks for
        // the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);   // the footer asks for the next page
        until(() -> AppRunner.visibleText(rv).contains("调价通知L"));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        until(() -> AppRunner.visibleText(rv).contains("调价通知M") && AppRunner.visibleText(rv).contains("没有更多了"));
    }

    @Test
    public void headPhotoPickedIsUploaded() throws Exception {
        Activity p = click(centre(), R.id.personal_head, ThePersonalDataActivity.class);
        assertTrue(text(p, R.id.pd_name).startsWith("张三"));
        tap(p, R.id.imv_head);
        Intent pick = AppRunner.nextStarted(3000);
        assertTrue(pick.getComponent().getClassName().endsWith("PhotoPickerActivity"));
        // A real 4×4 JPEG on disk, since the upload reads the file named in CAMEAR_PATH.
        File f = File.createTempFile("head", ".jpg");
        try (FileOutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Hands the photo back as the picker's result; the upload then stores head as "photos/"
        // plus the file's name.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CAMEAR_PATH", f.getPath()));
        until(() -> has(member, "head", "photos/" + f.getName()));
    }

    @Test
    public void plateSavedClosesProfileButEmptyIsRefused() {
        Activity p = open(ThePersonalDataActivity.class);
        Activity a = click(p, R.id.pd_tv2, LicenseNumActivity.class);
        // With the field empty, ensure only toasts p_input_empty and sends nothing.
        shadowOf(a).clickMenuItem(R.id.ensure);
        assertEquals(a.getString(R.string.p_input_empty), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_license, "京A12345");
        shadowOf(a).clickMenuItem(R.id.ensure);
        until(() -> has(member, "carNumber", "京A12345"));
        // A saved plate finishes both the plate screen and the profile screen that opened it.
        until(() -> a.isFinishing() && p.isFinishing());
    }

    @Test
    public void emergencyContactSaved() {
        Activity a = click(open(ThePersonalDataActivity.class), R.id.pd_tv3, ContactActivity.class);
        type(a, R.id.et_ecn, "李四");
        type(a, R.id.et_ecp, "13700000000");
        shadowOf(a).clickMenuItem(R.id.ensure);
        until(() -> has(member, "ecp", "13700000000") && has(member, "ecn", "李四"));
        until(a::isFinishing);
    }

    @Test
    public void usualDestinationFoundBySearchIsSaved() {
        Activity a = click(open(ThePersonalDataActivity.class), R.id.pd_tv4, DestinationActivity.class);
        // The current address, looked up from the lat and lng in preferences, must arrive before
        // searching.
        until(() -> text(a, R.id.tv_current).contains("街"));
        type(a, R.id.et_search, "国贸");
        // Advances the clock 700 ms, so the search that waits for a pause in typing fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ListView lv = a.findViewById(R.id.lv_sites);
        // The text after a row's newline is what must end up saved as usual.
        until(() -> lv.getCount() > 1 && String.valueOf(lv.getItemAtPosition(1)).startsWith("国贸"));
        String item = String.valueOf(lv.getItemAtPosition(1));
        lv.performItemClick(null, 1, 1);
        until(() -> member.has("usual") && item.endsWith("\n" + member.get("usual").getAsString()));
        until(a::isFinishing);
    }

    @Test
    public void paidTopUpShowsInStatementAndBalance() throws Exception {
        // Unpaid recharge 7001 of 300; once the notify post marks it paid, the centre shows 88.5 +
        // 300 = 388.5 and the statement lists +300.00.
        api.list("recharges").add(json("{id:7001,memberId:8,money:300,channel:wx,paid:false}"));
        // the pay provider's callback to the server, which the app never makes
        new OkHttpClient().newCall(new Request.Builder().url(Config.djHost + "api/recharge/notify")
                .post(new FormBody.Builder().add("orderNo", "7001").build()).build()).execute().close();
        Activity c = open(PersonalCenterActivity.class);
        until(() -> text(c, R.id.personal_balance).contains("388.5"));
        RecyclerView rv = click(c, R.id.p_account, AccountActivity.class).findViewById(R.id.more);
        until(() -> AppRunner.visibleText(rv).contains("+300.00"));
    }

    @Test
    public void badOrEmptyCouponCodeIsRefused() {
        Activity b = open(BindCouponActivity.class);
        // An empty code only toasts p_input_empty.
        tap(b, R.id.btn_bind);
        assertEquals(b.getString(R.string.p_input_empty), ShadowToast.getTextOfLatestToast());
        type(b, R.id.et_coupon_code, "NOPE");
        tap(b, R.id.btn_bind);
        // An unknown code gets the "兑换码无效" toast and leaves the screen open for another try.
        until(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
    }

    @Test
    public void topUpRulesAndEachPayMethodAnswersUnpaid() {
        Activity r = click(centre(), R.id.p_recharge, RechargeActivity.class);
        assertTrue(text(r, R.id.recharge_balance).contains("88.5"));
        type(r, R.id.rc_et_money, "150");
        // Clearing the field after typing 150 leaves it empty, and ensure then toasts
        // p_min_money2.
        type(r, R.id.rc_et_money, "");
        tap(r, R.id.recharge_ensure);
        assertEquals(r.getString(R.string.p_min_money2), ShadowToast.getTextOfLatestToast());
        // Reset here, so a null latest dialog afterwards proves that "." opened no dialog.
        ShadowDialog.reset();
        type(r, R.id.rc_et_money, ".");
        tap(r, R.id.recharge_ensure);
        assertEquals(null, ShadowDialog.getLatestDialog());
        int[] types = {R.id.rb_wechat, R.id.rb_unionpay, R.id.rb_alipay};
        // For rb_wechat, rb_unionpay and rb_alipay in turn: pick the rb_lv2 amount, pick the
        // method, confirm; the first two start WXPayEntryActivity and PayActivity, and the third
        // starts nothing this test checks.
        for (int i = 0; i < 3; i++) {
            tap(r, R.id.rb_lv2);
            tap(r, types[i]);
            tap(r, R.id.recharge_ensure);
            confirm();
            if (i < 2) assertTrue(next().endsWith(i == 0 ? "WXPayEntryActivity" : "PayActivity"));
        }
        // Each attempt creates one unpaid 300 recharge on its channel, in the order the methods
        // were tried.
        until(() -> api.list("recharges").size() == 3);
        StringBuilder paid = new StringBuilder();
        for (com.google.gson.JsonElement t : api.list("recharges")) paid.append(t.getAsJsonObject().get("channel").getAsString())
                .append(t.getAsJsonObject().get("money").getAsInt()).append(t.getAsJsonObject().get("paid").getAsBoolean()).append(' ');
        assertEquals("wx300false unionpay300false alipay300false ", paid.toString());
        // The last attempt ends with the lib_pay_cancel toast, since none of them is paid.
        until(() -> App.getMyString(com.garvoza.client.lib.R.string.lib_pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void promotionQrOfTheMember() {
        Activity e = click(centre(), R.id.p_expand, ExpandActivity.class);
        until(() -> ((ImageView) v(e, R.id.imv_qr)).getDrawable() != null);
        // The QR shown was fetched from img/qr/8, member 8's path.
        assertTrue(api.calls().contains("GET img/qr/8"));   // the QR code of member 8's share link
    }

    private static WebView web(Activity a, String page) {
        // Checks the login hand-off shared by the web screens, then returns the view for further
        // steps.
        WebView w = a.findViewById(R.id.web_view);
        assertEquals(Config.webviewHost + page, shadowOf(w).getLastLoadedUrl());
        // Finishing the app's own page makes the screen load a loginCallback script carrying token
        // cm8.
        shadowOf(w).getWebViewClient().onPageFinished(w, Config.webviewHost + page);
        assertTrue(shadowOf(w).getLastLoadedUrl().matches("javascript:loginCallback\\('.*cm8.*'\\)"));
        w.loadUrl("https://elsewhere.example/page");   // a link the user follows off the app's pages
        // After a page outside webviewHost finishes, the last loaded URL stays that page, so no
        // login script is sent to it.
        shadowOf(w).getWebViewClient().onPageFinished(w, "https://elsewhere.example/page");
        assertEquals("https://elsewhere.example/page", shadowOf(w).getLastLoadedUrl());
        // onRestart reloads the page exactly once, so the reload's finish sends the login again.
        ReflectionHelpers.callInstanceMethod(a, "onRestart");   // back from the login screen, say
        assertEquals(1, shadowOf(w).getReloadInvocations());     // so the page's load hands on the new login
        return w;
    }

    @Test
    public void invoicePagesGetTheLoginAndAskForIt() {
        Activity c = centre();
        Activity ride = click(c, R.id.txt_chengjifapiao, ChengjifapiaoActivity.class);
        WebView w = web(ride, "rideInvoice");
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "js://getToken");
        assertEquals(Login3Activity.class.getName(), next());
        // The history page gets the same checks and is opened from the same centre.
        web(click(c, R.id.txt_fapiaolishi, FapiaolishiActivity.class), "invoiceHistory");
    }

    @Test
    public void refundPageGetsTheLoginAndGoesBack() {
        Activity a = click(centre(), R.id.p_my_refund, MyRefundActivity.class);
        WebView w = web(a, "myRefund");
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "js://back");
        assertTrue(a.isFinishing());
    }

    private static void push(String json) {
        // The broadcast is limited to the app's own package and carries the message JSON as
        // push_message.
        App.getContext().sendBroadcast(new Intent("com.garvoza.client.personal.message").setPackage(App.getContext().getPackageName())
                .putExtra("push_message", json));
    }

    @Test
    public void pushBlackListAndNoticeWhoseTapOpensNotices() throws Exception {
        open(SetUpActivity.class);
        // BLACK_LIST with data true sets memberInBlackList in preferences.
        push("{\"type\":\"BLACK_LIST\",\"data\":true}");
        until(() -> App.getMyPreferences().getBoolean("memberInBlackList", false));
        NotificationManager nm = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        push("{\"type\":\"NEW_NOTICE\"}");
        // A zero-wait idle lets the broadcast reach its receiver before the check below.
        AppRunner.idleUntil(() -> true, 0);   // the receiver runs as the broadcast is delivered
        // A NEW_NOTICE without description posts no notification 99; one with a description does,
        // and tapping it opens NoticeActivity.
        assertEquals(null, shadowOf(nm).getNotification(99));
        push("{\"type\":\"NEW_NOTICE\",\"description\":\"新公告\"}");
        until(() -> shadowOf(nm).getNotification(99) != null);
        shadowOf(nm).getNotification(99).contentIntent.send();
        assertEquals(NoticeActivity.class.getName(), next());
    }

    @Test
    public void eventsShownAndOpenTheirPage() {
        // "events" is not cleared in setUp, so this row is removed in finally to leave the list as
        // other tests expect.
        JsonObject e = json("{centreActivityImage:'/img/u18.png',chainedAddress:'https://h5.example/u18'}");
        api.list("events").add(e);
        try {
            Activity a = open(EventActivity.class);
            RecyclerView rv = a.findViewById(R.id.more);
            until(() -> rv.getChildCount() > 0 && ((ImageView) v(rv.getChildAt(0), R.id.imv)).getDrawable() != null);
            // Other events may be listed as well, so each visible row is tapped until one opens
            // WebActivity with this event's chainedAddress as "this is web url".
            for (int i = 0; i < rv.getChildCount(); i++) {
                tap(rv.getChildAt(i), R.id.imv);
                Intent web = AppRunner.nextStarted(3000);
                assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
                if ("https://h5.example/u18".equals(web.getStringExtra("this is web url"))) return;
            }
            // Reached only when no visible row opened that address.
            throw new AssertionError("event not listed");
        } finally {
            api.list("events").remove(e);
        }
    }

    @Test
    public void settingsShowHotlineAboutAgreementAndLogOut() {
        // The hotline shown comes from the "hot line phone" preference.
        App.getPreferencesEditor().putString("hot line phone", "4000000000").commit();
        Activity s = click(centre(), R.id.p_settings, SetUpActivity.class);
        assertEquals("4000000000", text(s, R.id.tv_phone));
        assertTrue(text(click(s, R.id.about_us, AboutUsActivity.class), R.id.tv_version).contains(" V"));
        tap(s, R.id.set_agreement);
        Intent web = AppRunner.nextStarted(3000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The agreement opens in WebActivity at the djHost agreement path, followed by a query
        // string.
        assertTrue(web.getStringExtra("this is web url").startsWith(Config.djHost + "member/api/rest/v3/agreement?"));
        // Logging out needs the confirm dialog, after which the login preference is false.
        tap(s, R.id.btn_login_out);
        confirm();
        until(() -> !App.getMyPreferences().getBoolean("login", false));
    }

    @Test
    public void languageChoiceRestartsMap() {
        Activity l = click(open(SetUpActivity.class), R.id.p_language, LanguageActivity.class);
        tap(l, R.id.language_fon);
        // language_fon stores 3 in user_choice_language, and MapActivity is then started again.
        assertEquals(3, App.getMyPreferences().getInt("user_choice_language", 0));
        assertEquals(MapActivity.class.getName(), next());
    }

    @Test
    public void wechatAndQqInvitesAreReportedToServer() throws Exception {
        // from the launcher, which keeps the company's share settings
        AppRunner.open(App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName()));
        // The launcher starts one screen, which in turn must start MapActivity within 15 seconds.
        AppRunner.open(AppRunner.nextStarted(5000));
        assertEquals(MapActivity.class.getName(), AppRunner.open(AppRunner.nextStarted(15000)).getClass().getName());
        Activity a = click(open(SetUpActivity.class), R.id.invite, InviteFriendActivity.class);
        // The share text comes from the company settings loaded on that start.
        assertEquals("一起出行", text(a, R.id.share_content));
        until(() -> ((ImageView) v(a, R.id.share_image)).getDrawable() != null);
        // The error code handed back for the share that tv_wechat starts; with 0, opening that
        // intent records one share named "Wechat".
        WXAPIFactory.nextErrCode = 0;
        tap(a, R.id.tv_wechat);
        Intent wx = AppRunner.nextStarted(3000);
        AppRunner.open(wx);
        until(() -> api.list("shares").size() == 1);
        assertEquals("Wechat", api.list("shares").get(0).getAsJsonObject().get("platformName").getAsString());
        tap(a, R.id.tv_qq);
        Intent qq = AppRunner.nextStarted(3000);
        assertEquals("com.tencent.mobileqq.share", qq.getAction());
        // An OK result for the share intent records a second share, named "QQ".
        shadowOf(a).receiveResult(qq, Activity.RESULT_OK, new Intent());
        until(() -> api.list("shares").size() == 2);
        assertEquals("QQ", api.list("shares").get(1).getAsJsonObject().get("platformName").getAsString());
    }

    @Test
    public void suggestionSentAndEmptyRefused() {
        Activity a = click(open(SetUpActivity.class), R.id.suggestion, SuggestionActivity.class);
        tap(a, R.id.btn_commit);
        // An empty suggestion only toasts p_no_suggestion.
        assertEquals(a.getString(R.string.p_no_suggestion), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_suggestion, "司机很准时");
        tap(a, R.id.btn_commit);
        // Sending posts one suggestion with the typed content and closes the screen.
        until(() -> api.list("suggestions").size() == 1 && a.isFinishing());
        assertTrue(has(api.list("suggestions").get(0).getAsJsonObject(), "content", "司机很准时"));
    }

    @Test
    public void passwordResetBySmsCodeThenLogout() {
        Activity a = click(open(SetUpActivity.class), R.id.ps, PsActivity.class);
        // The image code is read from api.state under PHONE once the screen has requested it.
        until(() -> api.state.has("imageCodes") && api.state.getAsJsonObject("imageCodes").has(PHONE));
        type(a, R.id.et_pic_code, api.state.getAsJsonObject("imageCodes").get(PHONE).getAsString());
        tap(a, R.id.get_code);
        // The button text turning into a seconds count shows the SMS code was sent.
        until(() -> text(a, R.id.get_code).matches("\\d+s"));
        // The SMS code is read from api.state in the same way.
        type(a, R.id.et_code, api.state.getAsJsonObject("smsCodes").get(PHONE).getAsString());
        tap(a, R.id.next);
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager();
        // A correct code swaps in PsSetFragment, which is found by its class-name tag.
        until(() -> fm.findFragmentByTag(PsSetFragment.class.getName()) != null);
        View set = fm.findFragmentByTag(PsSetFragment.class.getName()).getView();
        type(set, R.id.et_set_ps, "12345");
        tap(set, R.id.next);
        // "12345" is refused with login_tips3; "abc12345" below is accepted.
        assertEquals(a.getString(R.string.login_tips3), ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_set_ps, "abc12345");
        tap(set, R.id.next);
        until(() -> has(member, "password", "abc12345"));
        // Saving the new password also logs the user out.
        until(() -> !App.getMyPreferences().getBoolean("login", false));
    }
}
