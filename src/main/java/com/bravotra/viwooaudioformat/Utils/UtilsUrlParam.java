package com.bravotra.viwooaudioformat.Utils;

import android.util.Log;

import com.bravotra.viwooaudioformat.Login.BeanServerInfo;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Login.ILogin;
import com.bravotra.viwooaudioformat.MyApplication;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口参数：签名、随机串，以及各个接口的查询参数。
 * 签名 = MD5(按键名升序的 "键=值&键=值" + "&key=" + 签名密钥)，大写，sign 本身不参与。
 */
public class UtilsUrlParam {
    /** 接口签名密钥（占位，同日志签名密钥一样由正式配置替换） */
    private static final String PBE_KEY = "YOUR_PBE_KEY";
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 小写十六进制的 MD5，失败时返回 null */
    public static String stringToMD5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** 查询串（不带 "?"），值做 URL 编码 */
    public static String mapToString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** 签名：按键名升序拼接原始值，加密钥后取 MD5 大写；sign 键不参与 */
    public static String mapToMD5UsePbeKey(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getKey().equals("sign")) continue;
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(PBE_KEY);
        return stringToMD5(sb.toString()).toUpperCase();
    }

    /** 下单参数：前端套餐数据 + 支付平台、是否自动续费 + 用户与应用标识，签名后的查询串 */
    public static String makeHaveIsAutoOrderParams(JSONObject sendJSON, String pt_id, String is_auto) {
        TreeMap<String, String> map = baseParams();
        Iterator<String> keys = sendJSON.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, sendJSON.optString(key));
        }
        map.put("pt_id", pt_id);
        map.put("is_auto", is_auto);
        return signed(map);
    }

    /** 用户数据请求的参数（Retrofit @QueryMap） */
    public static Map<String, String> newGetUserDataParam(String uId) {
        TreeMap<String, String> map = baseParams();
        map.put("u_id", uId);
        map.put("sign", mapToMD5UsePbeKey(map));
        return new HashMap<>(map);
    }

    /** 登录请求的参数（Retrofit @QueryMap） */
    public static Map<String, String> newLoginParam(String phone) {
        TreeMap<String, String> map = baseParams();
        map.put("phone", phone);
        map.put("sign", mapToMD5UsePbeKey(map));
        return new HashMap<>(map);
    }

    /** 免密登录：带上当前用户标识签名后的页面地址 */
    public static void secfreeLogin(String tag, String url, ILogin.SecFreeLoginCall call) {
        String freeLoginUrl = url + "?" + signed(baseParams());
        Log.d(tag, "secfreeLogin: " + freeLoginUrl);
        call.success(freeLoginUrl);
    }

    /** 免密支付（UninstallBuy）查询参数 */
    public static String getUninstallPay() {
        return signed(baseParams());
    }

    /** 资源列表查询参数：应用与设备的标识 */
    public static String getDaeInfo() {
        TreeMap<String, String> map = baseParams();
        map.put("app_package", MyApplication.getInstance().getPackageName());
        return signed(map);
    }

    private static TreeMap<String, String> baseParams() {
        BeanUserInfo user = BeanUserInfo.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("u_id", user.getU_id());
        map.put("m_id", user.getM_id());
        map.put("package_name", user.getPack_name());
        map.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        map.put("nonce_str", getRandomString(32));
        return map;
    }

    private static String signed(TreeMap<String, String> map) {
        map.put("sign", mapToMD5UsePbeKey(map));
        return mapToString(map);
    }
}
