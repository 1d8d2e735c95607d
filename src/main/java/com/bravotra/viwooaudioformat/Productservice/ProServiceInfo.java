package com.bravotra.viwooaudioformat.Productservice;

import org.json.JSONObject;

/**
 * 服务配置：由 ProServiceOkHttp 从服务器取得（版本标识、渠道号、离开会员页时是否显示挽留弹窗）。
 */
public class ProServiceInfo {
    private static final ProServiceInfo instance = new ProServiceInfo();
    private String version_information = "";
    private String channelId = "";
    private boolean needShowStayPay = false;

    public static ProServiceInfo getInstance() {
        return instance;
    }

    public synchronized void setConfig(JSONObject config) {
        version_information = config.optString("version_information", "");
        channelId = config.optString("channelId", "");
        needShowStayPay = config.optInt("is_need_show_stay_pay", 0) == 1;
    }

    public synchronized String getVersion_information() {
        return version_information;
    }

    public synchronized String getChannelId() {
        return channelId;
    }

    public synchronized boolean isNeedShowStayPay() {
        return needShowStayPay;
    }
}
