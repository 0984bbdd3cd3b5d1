package com.garvoza.client.base.main;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.*;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.host.AppRunner;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.garvoza.client.base.R.string.*;
import static org.junit.Assert.*;

/** The rules the main screen and the order lists rest on: coupons, order status, services. */
@RunWith(RobolectricTestRunner.class)
public class EMUtilRulesTest {

    @Before
    public void setUp() {
        AppRunner.grantAll();
    }

    @After
    public void tearDown() {
        Config.MAIN_SERVICE = 0;
        AppRunner.resetRouter();
    }

    private static Coupon2 coupon(int type, double discount, double money) {
        Coupon2 c = new Coupon2();
        c.couponType = type;
        c.couponDiscount = discount;
        c.couponMoney = money;
        return c;
    }

    private static String s(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void couponsTakeTruncatedDiscountOrFixedMoneyNeverBelowZero() {
        assertEquals(44.5, EMUtil.getRealMoney(55.5, coupon(0, 8, 0)), 1e-9);
        assertEquals(11, EMUtil.subMoney(0, 8, 0, 55.5), 1e-9);
        assertEquals(50.5, EMUtil.getRealMoney(55.5, coupon(1, 0, 5)), 1e-9);
        assertEquals(0, EMUtil.getRealMoney(3, coupon(1, 0, 5)), 1e-9);
        assertEquals(55.5, EMUtil.getRealMoney(55.5, coupon(2, 8, 5)), 1e-9);
        assertEquals(s(have_no_coupons), EMUtil.getCouponText(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void orderStatusFollowsEachServicesCodes() {
        BaseOrder o = new BaseOrder();
        o.status = 3;
        assertEquals(s(no_rate), EMUtil.getStatus(o, 1));      // daijia: 3 is done
        assertEquals(s(arrived_place), EMUtil.getStatus(o, 2));
        assertEquals(s(processing), EMUtil.getStatus(o, 3));  // paotui has no arrived step
        o.treatment = true;
        assertEquals(s(no_pay), EMUtil.getStatus(o, 3));
        o.status = 5;
        o.review = true;
        assertEquals(s(finish), EMUtil.getStatus(o, 4));
        o.status = 4;
        assertNull(EMUtil.getStatus(o, 1));
        assertEquals(0xfffa6d25, EMUtil.getStatusColor(o, 1));
    }

    @Test
    public void servicesComeFromTheSwitchesWithTheMainOneFirstAndTheCustomTabLast() {
        App.getPreferencesEditor().putBoolean("service_daijia", true).putBoolean("service_huoyun", true)
                .putBoolean("service_zhuanxian", true).putBoolean("service_gas_station", true).apply();
        assertEquals("[service_daijia, service_huoyun, service_zhuanxian, service_gas_station, service_custom_title]", tags());
        Config.MAIN_SERVICE = 4;
        assertEquals("[service_huoyun, service_daijia, service_zhuanxian, service_gas_station, service_custom_title]", tags());
    }

    private static String tags() {
        List<String> out = new ArrayList<>();
        for (EmService e : EMUtil.getServices(RuntimeEnvironment.getApplication())) out.add(e.serviceTag);
        return out.toString();
    }
}
