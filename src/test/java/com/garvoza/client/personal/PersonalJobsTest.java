package com.garvoza.client.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.personal.activity.BindCouponActivity;
import com.garvoza.client.personal.activity.CouponsActivity;
import com.garvoza.client.personal.activity.InvoiceActivity;
import com.garvoza.client.personal.activity.InvoiceRecordActivity;
import com.garvoza.client.personal.activity.NameActivity;
import com.garvoza.client.personal.activity.NoticeActivity;
import com.garvoza.client.personal.activity.PersonalCenterActivity;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    private static final long MEMBER = 8;
    private ApiStandIn api;
    private JsonObject member;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        for (String k : new String[]{"members", "coupons", "invoices", "notices"}) api.state.remove(k);
        member = new JsonObject();
        member.addProperty("id", MEMBER);
        member.addProperty("phone", "13900000000");
        member.addProperty("name", "张三");
        member.addProperty("companyId", 1);
        member.addProperty("balance", 88.5);
        member.addProperty("invoiceLimit", 300);
        api.list("members").add(member);
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", MEMBER)
                .putString("phone", AesUtil.aesEncrypt("13900000000", AesUtil.AAAAA))
                .putLong("companyId", 1).putLong("memberCompanyId", 1).putString("companyName", "示例出行").commit();
    }

    @After
    public void tearDown() {
        AppRunner.resetRouter();
    }

    private static Activity open(Class<?> c) {
        return AppRunner.open(new Intent(App.getContext(), c));
    }

    @Test
    public void u1CentreShowsMemberCardFromServer() {
        Activity a = open(PersonalCenterActivity.class);
        TextView balance = a.findViewById(R.id.personal_balance);
        assertTrue(AppRunner.idleUntil(() -> balance.getText().toString().contains("88.5"), 5000));
    }

    @Test
    public void u3NameAndGenderSaved() {
        Activity a = open(NameActivity.class);
        ((EditText) a.findViewById(R.id.et_name)).setText("李四");
        shadowOf(a).clickMenuItem(R.id.ensure);
        assertTrue(AppRunner.idleUntil(() -> "李四".equals(member.get("name").getAsString()), 5000));
        assertEquals("先生", member.get("gender").getAsString());
    }

    @Test
    public void u8u9CouponBoundByCodeIsListed() {
        JsonObject c = new JsonObject();
        c.addProperty("couponId", 51);
        c.addProperty("code", "WELCOME");
        c.addProperty("couponType", 1);
        c.addProperty("couponMoney", 10);
        c.addProperty("service", "daijia");
        api.list("coupons").add(c);
        Activity list = open(CouponsActivity.class);
        shadowOf(list).clickMenuItem(0);
        Intent bind = AppRunner.nextStarted(3000);
        assertEquals(BindCouponActivity.class.getName(), bind.getComponent().getClassName());
        Activity b = AppRunner.open(bind);
        ((EditText) b.findViewById(R.id.et_coupon_code)).setText("WELCOME");
        b.findViewById(R.id.btn_bind).performClick();
        assertTrue(AppRunner.idleUntil(() -> c.has("passengerId"), 5000));
        RecyclerView rv = open(CouponsActivity.class).findViewById(R.id.more);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(rv).contains("10"), 5000));
    }

    @Test
    public void u13u14InvoiceAppliedWithinLimitThenRecords() {
        Activity a = open(InvoiceActivity.class);
        TextView limit = a.findViewById(R.id.invoice_limit);
        assertTrue(AppRunner.idleUntil(() -> limit.getText().toString().contains("300"), 5000));
        ((EditText) a.findViewById(R.id.et_invoice)).setText("120");
        ((EditText) a.findViewById(R.id.invoice_remark)).setText("公司");
        a.findViewById(R.id.btn_invoice).performClick();
        assertTrue(AppRunner.idleUntil(() -> api.list("invoices").size() == 1, 5000));
        assertEquals("公司", api.list("invoices").get(0).getAsJsonObject().get("memo").getAsString());
        Intent next = AppRunner.nextStarted(3000);
        assertEquals(InvoiceRecordActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView rv = AppRunner.open(next).findViewById(R.id.more);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(rv).contains("120"), 5000));
    }

    @Test
    public void u16NoticesListed() {
        JsonObject n = new JsonObject();
        n.addProperty("content", "春节调价通知");
        n.addProperty("created", System.currentTimeMillis());
        api.list("notices").add(n);
        Activity a = open(NoticeActivity.class);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(a.findViewById(R.id.more)).contains("春节调价通知"), 5000));
    }
}
