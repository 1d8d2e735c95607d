package com.bytedance.ads.convert.event;

import com.bytedance.ads.convert.BDConvert;

/**
 * Stand-in for the Bytedance ads-convert SDK's event reports (see BDConvert): events are only
 * logged.
 */
public class ConvertReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        BDConvert.log("register " + method + " " + isSuccess);
    }

    public static void onLoginEvent(String method, boolean isSuccess) {
        BDConvert.log("login " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean isSuccess, int amount) {
        BDConvert.log("purchase " + type + " " + name + " " + id + " x" + num + " " + channel + " " + amount + currency + " " + isSuccess);
    }
}
