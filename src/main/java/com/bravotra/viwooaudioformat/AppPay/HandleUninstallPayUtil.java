/*
 * Queries the server's UninstallBuy endpoint to decide whether a purchase is permitted. As a side
 * effect it stores a price hint on MyApplication, with formatNumber turning the returned price
 * into the amount text. The check runs synchronously on the calling thread.
 */
package com.bravotra.viwooaudioformat.AppPay;

import android.content.Context;
import android.util.Log;

import com.bravotra.viwooaudioformat.APPInfo;
import com.bravotra.viwooaudioformat.MyApplication;
import com.bravotra.viwooaudioformat.Utils.UtilsSystem;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class HandleUninstallPayUtil {



    /**
     * tip:判断免密支付接口，是否允许免密支付；无网络时默认允许
     */
    public static boolean checkUninstallAPI(Context m_context){
        // Starts as true, so with no network connection the method returns true without making any
        // request.
        boolean spResulthasL = true;


        if (UtilsSystem.isNetWorkConn(m_context)) {
            // The connection attempt is capped at 1 second and the whole call at 3, so execute()
            // blocks the caller for up to about 3 seconds; it must not be called on the Android
            // main thread, where blocking network calls are rejected.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.SECONDS)//连接超时
                    .callTimeout(3, TimeUnit.SECONDS)   // 整个请求超时
                    .build();
            String requestUrl= APPInfo.AppID.urlBase+"/Index/Pay/UninstallBuy?"+UtilsUrlParam.getUninstallPay();
            Log.d("HandleUninstallPayUtil", "checkUninstallAPI: requestUrl = "+requestUrl);
            Request request = new Request.Builder().url(requestUrl).build();
            try {
                String spResultJSON = client.newCall(request).execute().body().string();
                JSONObject spResultObject=new JSONObject(spResultJSON);

                // For any code other than "500", the result is true only when authority is exactly
                // the string "1"; for example {"authority":"1","pricetotal":"19.9"} returns true
                // and sets the hint. A body that is not JSON throws and also ends as false.
                if (!(spResultObject.has("code")&&spResultObject.get("code").toString().equals("500"))){
                    if (!(spResultObject.has("authority")&&"1".equals(spResultObject.getString("authority")))){
                        spResulthasL=false;
                    }
                    if (spResultObject.has("pricetotal")){
                        MyApplication.getInstance().uninstallHintText="会员特惠"+formatNumber(spResultObject.getString("pricetotal"));
                    }
                    return spResulthasL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 服务器返回500或请求异常时不允许
            spResulthasL = false;
        }
        return spResulthasL;
    }


    /**
     * Examples: "20.00" has scale 2, strips to 2E+1 with scale -1, and returns "20元". "19.90"
     * strips to 19.9, still scale 1, so the unstripped "19.90元" is returned. "20" returns "20元",
     * and a non-number such as "abc" reaches the catch and returns "abc元".
     */
    public static String formatNumber(String numberStr) {
        try {
            BigDecimal bd = new BigDecimal(numberStr);
            // 判断小数位数
            int scale = bd.scale();

            if (scale > 0) {
                // 去除尾随零
                BigDecimal stripped = bd.stripTrailingZeros();
                // 如果是整数，去掉小数点
                if (stripped.scale() <= 0) {
                    return stripped.toPlainString()+"元"; // 使用toPlainString避免科学计数法
                }
                // 如果还是小数，保留所有小数位
                return bd.toPlainString()+"元";
            } else {
                // 本身就是整数，直接返回
                return bd.toPlainString()+"元";
            }
        } catch (Exception e) {
            return numberStr+"元"; // 如果转换失败，返回原始字符串
        }
    }



}
