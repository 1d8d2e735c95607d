/*
 * Holds the current user in one process-wide instance. Login and VIP state live only in memory and
 * change only through setUserData and resetUser. The device id and the channel code are worked out
 * or read on first request and then cached.
 */
package com.bravotra.viwooaudioformat.Login;

import android.provider.Settings;

import com.bravotra.viwooaudioformat.MyApplication;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

import org.json.JSONObject;

/**
 * 当前用户：账号与会员状态只来自服务器返回的用户数据（setUserData），本地不改会员状态。
 * m_id 为设备标识，pack_name 为渠道包号（ApkCodeConfirmUtil 保存的 numberString）。
 */
public class BeanUserInfo {
    private static final BeanUserInfo instance = new BeanUserInfo();

    /**
     * Starts empty, so isSuccessLogin is false until setUserData stores a non-empty u_id.
     */
    private String u_id = "";
    private String m_id;
    private String pack_name;
    private boolean is_vip;
    private boolean is_forever_vip;

    public static BeanUserInfo getInstance() {
        return instance;
    }

    public static boolean isSuccessLogin() {
        return !instance.u_id.isEmpty();
    }

    public static boolean isVIP() {
        return instance.is_vip || instance.is_forever_vip;
    }

    public static boolean isForeverVip() {
        return instance.is_forever_vip;
    }

    /** 服务器返回的用户数据（登录、刷新用户数据） */
    public synchronized void setUserData(JSONObject user) {
        // Missing fields fall back to defaults, so a reply without u_id means logged out. Only the
        // number 1 counts as VIP, so is_vip of 2 gives false.
        u_id = user.optString("u_id", "");
        is_vip = user.optInt("is_vip", 0) == 1;
        is_forever_vip = user.optInt("is_forever_vip", 0) == 1;
    }

    /** 退出或账号异常：清除账号与会员状态 */
    public synchronized void resetUser() {
        u_id = "";
        is_vip = false;
        is_forever_vip = false;
    }

    public String getU_id() {
        return u_id;
    }

    public synchronized String getM_id() {
        if (m_id == null) {
            // The id is an MD5 of a string built around the device's id, and it is computed once
            // per process.
            String mid = UtilsUrlParam.stringToMD5("LuckCPUID=" + Settings.System.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID) + "&1ife");
            m_id = mid != null ? mid : "e83a4b1e80c5r3d3";
        }
        return m_id;
    }

    public synchronized String getPack_name() {
        if (pack_name == null) {
            // Read once from preferences. An empty result is cached too, so a value saved to
            // preferences later is picked up only through setPack_name.
            pack_name = MyApplication.getInstance().getSharedPreferences().getString("numberString", "");
        }
        return pack_name;
    }

    public synchronized void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }
}
