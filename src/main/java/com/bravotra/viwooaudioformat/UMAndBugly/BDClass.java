/*
 * Configures the BDConvert conversion SDK and keeps two device identifiers in static fields shared
 * by every caller. AC_INIT fetches the OAID through UMConfigure and stores it before calling init,
 * so the custom OAID callback registered there can read it. regist and purchase forward events
 * through ConvertReportHelper. setIMEI reads the IMEI on a background job, and getIMEI and
 * isNeedSaveIMEI read it back.
 */
package com.bravotra.viwooaudioformat.UMAndBugly;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.bravotra.viwooaudioformat.JobExecutor;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Productservice.ProServiceInfo;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONException;
import org.json.JSONObject;

public class BDClass{
    private static final  String TAG = "BDClass";
    /**
     * Starts empty and changes only when plushOAID receives a non-null value; init's custom OAID
     * callback reads it whenever the SDK asks.
     */
    private static String OAID = "";
    /**
     * Holds the last non-null IMEI saved by setIMEI's main-thread callback; empty until then.
     */
    private static String IMEI = "";

    // 先获取OAID，再初始化转化SDK
    public static void AC_INIT(Activity callAc){
        // Calling init inside the callback, after plushOAID, means the SDK started on this path
        // sees the fetched OAID rather than the empty default.
        UMConfigure.getOaid(callAc, oaid -> {
            Log.d("TAG", "onGetOaid: " + oaid);
            plushOAID(oaid);
            init(callAc);
        });
    }
    public static void init( Activity activity) {
        BDConvertConfig bdConvertConfig = new BDConvertConfig();
        //自动发送启动事件
        bdConvertConfig.setAutoSendLaunchEvent(true);
        //不要在正式版打开调试日志
        bdConvertConfig.setEnableLog(false);

        bdConvertConfig.setPlaySessionEnable(true);
        bdConvertConfig.setEnableOAID(true);
        // Each callback logs the outcome with its code and throwable; a JSONException while
        // filling parameters is rethrown as an unchecked exception.
        bdConvertConfig.setLifecycleCallback(new BDConvertLifecycleCallback() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
            }

            @Override
            public void onInitFailure(int reasonCode, Throwable t) {
                Log.e(TAG, "onInitFailure: "+reasonCode, t);
                JSONObject eventParams = new JSONObject();
                try {
                    eventParams.put("reason", reasonCode);
                    eventParams.put("error_msg", t != null ? t.getMessage() : "");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }

            @Override
            public void onEventSendSuccess(String eventName, String requestId) {
                Log.d(TAG, "onEventSendSuccess: "+eventName+"-"+requestId);
                JSONObject eventParams = new JSONObject();
                try {
                    eventParams.put("event_name", eventName);
                    eventParams.put("request_id", requestId);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onEventSendFailure(String eventName, int code, String message, Throwable t) {
                Log.e(TAG, "onEventSendFailure: "+eventName+"-"+code +" "+ message, t);
                JSONObject eventParams = new JSONObject();
                try {
                    eventParams.put("event_name", eventName);
                    eventParams.put("reason", code);
                    eventParams.put("request_id", message);
                    eventParams.put("error_msg", t != null ? t.getMessage() : "");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onOtherError(int code, Throwable t) {
                Log.e(TAG, "onOtherError: "+code, t);
                JSONObject eventParams = new JSONObject();
                try {
                    eventParams.put("reason", code);
                    eventParams.put("error_msg", t != null ? t.getMessage() : "");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

        });
        // OAID前加上渠道号
        bdConvertConfig.setCustomOaidCallback(() -> {
            // Example: channel id "42" and stored OAID "abcd" give "42_abcd"; with no OAID stored
            // the result is "42_", because OAID defaults to empty.
            return ProServiceInfo.getInstance().getChannelId() +"_"+ OAID;
        });
        // The SDK's Android ID is replaced by the user's M_id from BeanUserInfo, read again each
        // time the SDK invokes the callback.
        bdConvertConfig.setCustomAndroidIDCallback(() -> BeanUserInfo.getInstance().getM_id());
        // Must come after all the setters above, since the config is handed to the SDK here; the
        // activity is passed both as the context and as the final argument.
        BDConvert.INSTANCE.init(activity,bdConvertConfig, activity);

    }
    /**
     * Reports a registration and then a login with the same method string, both flagged as
     * successful.
     */
    public static void regist(String way){
        //回传事件中上报注册事件
        ConvertReportHelper.onEventRegister(way, true);
        //回传事件中上报登录事件
        ConvertReportHelper.onLoginEvent(way, true);
    }
    public static void purchase(String commodityClass,String codeName,String productId,int count,String wayPaying,String currency,String Sum){
        // Sum is parsed as a float and rounded to the nearest whole number, e.g. "12.6" becomes
        // 13; a null or non-numeric Sum throws here.
        ConvertReportHelper.onEventPurchase(commodityClass, codeName, productId, count,wayPaying,"¥", true, Math.round(Float.parseFloat(Sum)));
    }
    public  static void plushOAID(String oaid){
        // Null is ignored, so a failed OAID lookup keeps the previous value instead of clearing
        // it.
        if(null != oaid)
        OAID = oaid;
    }

    public static String getOAID(){
        return OAID;
    }
    //IMEI 部分
    /**
     * 需要READ_PHONE_STATE权限，仅在API <= 28的设备上获取IMEI，
     * 在后台任务中读取，结果在主线程保存
     * */
    public static void setIMEI(Context context) {
        // The permission and the TelephonyManager are obtained on the calling thread before the
        // job is queued, so the background task only reads the identifier.
        boolean isGetPermission = checkPhoneStatePermission(context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        JobExecutor.getInstance().execute(new JobExecutor.Task<String>() {
            @Override
            public String run() {
                //判断Android版本，不高于安卓9且用户同意权限
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && isGetPermission){
                    // getImei needs API 26, so older releases use getDeviceId instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        return telephonyManager.getImei();
                    } else {
                        return telephonyManager.getDeviceId();
                    }
                }else{
                    return null;
                }
            }
            @Override
            public void onMainThread(String result) {
                Log.d(TAG, "onMainThread: 设置一次result"+result);
                // A null result leaves the stored IMEI untouched, so a device above API 28 keeps
                // the empty default.
                if(null != result){
                    IMEI = result;
                }
            }
        });
    }
    public static boolean checkPhoneStatePermission(Context context) {

        int result = context.checkSelfPermission(
                Manifest.permission.READ_PHONE_STATE);

        return result == PackageManager.PERMISSION_GRANTED;
    }
    public static String getIMEI(){
        // Above API 28 this returns an empty string whatever is stored; at or below it, it returns
        // the stored IMEI, with null mapped to empty.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? IMEI != null ? IMEI : "" : "";
    }
    public static boolean isNeedSaveIMEI(){
        // True while the stored IMEI is null or empty, that is, before setIMEI has saved a
        // non-null value.
        return IMEI == null || IMEI.isEmpty();
    }

}
