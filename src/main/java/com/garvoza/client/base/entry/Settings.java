/*
 * Groups the settings into nested holders per concern, each with public fields only and no logic;
 * the top level keeps the phone list and the flags that apply across services.
 */
package com.garvoza.client.base.entry;

import java.util.List;

/**
 * The company's app settings: services switched on, phone numbers, about/share texts, pay options.
 */
public class Settings {
    public List<Tel> tels;
    public ServiceType serviceType;
    public String customContent;
    public String customTitle;
    public About about;
    public Share share;
    public OnlinePay onlinePay;
    public long bookTimeZhuanxian;
    public boolean prePay;
    public boolean errandPrePay;
    public boolean doubleFactor;

    public static class ServiceType {
        /**
         * One boolean per service, all false until set.
         */
        public boolean paotui, zhuanche, freight, daijia, zhuanxian, zuche, gasstation;
    }

    public static class About {
        public String image, web, tel;
    }

    public static class Share {
        public String content, image, title, shareURL;
    }

    public static class OnlinePay {
        public boolean weixinPay, aliPay, unionPay, bestPay;
    }
}
