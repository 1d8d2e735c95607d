package com.bravotra.viwooaudioformat.Productservice;

import com.bravotra.viwooaudioformat.APPInfo;
import com.bravotra.viwooaudioformat.Login.BeanServerInfo;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务配置与 APK 渠道码确认的请求。
 */
public class ProServiceOkHttp {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /** 取服务配置存入 ProServiceInfo；失败时保持原配置 */
    public static void initServiceConfig() {
        BeanUserInfo user = BeanUserInfo.getInstance();
        Map<String, String> params = getApkComfirmUrlDataToMap(true, "", user.getM_id(), user.getPack_name(),
                BeanServerInfo.getInstance().getVersion_information());
        get("/Index/Product/getServiceConfig", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.optInt("code") == 200) {
                        ProServiceInfo.getInstance().setConfig(json.getJSONObject("result"));
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /** 带签名的请求参数（调用方都传 isSign = true） */
    public static Map<String, String> getApkComfirmUrlDataToMap(boolean isSign, String install, String mId, String packName, String versionInformation) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("install", install);
        map.put("m_id", mId);
        map.put("package_name", packName);
        map.put("version_information", versionInformation);
        map.put("nonce_str", UtilsUrlParam.getRandomString(32));
        map.put("sign", UtilsUrlParam.mapToMD5UsePbeKey(map));
        return map;
    }

    /** 向服务器确认本设备下载时的渠道码：成功回调服务器记录的码，否则回调错误 */
    public static void initApkComfirm(Map<String, String> params, ApkCodeCallback callback) {
        get("/Index/Product/apkComfirm", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.error(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.optInt("code") == 200) {
                        callback.success(json.getString("result"));
                    } else {
                        callback.error(json.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.error(e.toString());
                }
            }
        });
    }

    private static void get(String path, Map<String, String> params, Callback callback) {
        Request request = new Request.Builder().url(APPInfo.AppID.urlBase + path + "?" + UtilsUrlParam.mapToString(params)).build();
        client.newCall(request).enqueue(callback);
    }
}
