/*
 * Thin static wrappers around UMConfigure and MobclickAgent, with the channel name taken from
 * UtilSetParam. preInit is meant to run before init, and the page-mode and event methods forward
 * directly to MobclickAgent.
 */
package com.bravotra.viwooaudioformat.UMAndBugly;

import android.content.Context;

import com.bravotra.viwooaudioformat.Productservice.UtilSetParam;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UMClass {
    /**
     * 初始化友盟SDK
     *  channel 分发渠道名称。
     *  deviceType 设备类型，可选值为：
     *          UMConfigure.DEVICE_TYPE_PHONE （手机）
     *          UMConfigure.DEVICE_TYPE_BOX  (盒子)
     *  pushSecret 推送密钥，这里传null。
     * @param context Activity或者Application的上下文
     */
    public static void init(Context context){
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", UtilSetParam.GetLocalChannelName(context), UMConfigure.DEVICE_TYPE_PHONE,null);
        // After init, SDK logging is switched on and process-level event collection is enabled.
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * 在调用UMConfigure.init之前进行预初始化，只设置AppKey、Channel等。
     *
     * @param context Application上下文
     */
    public static void preInit(Context context){
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", UtilSetParam.GetLocalChannelName(context));
    }

    /**
     * 设置为自动模式，SDK会自动采集Activity的生命周期，不需要在每个Activity或者Fragment中手动配置。需要注意的是，使用Activity + Fragment的架构中，Fragment的页面流要自行手动调用。
     */
    public static void setPageCollectionAUTO(){
        // AUTO and MANUAL set a single mode, so whichever of these two methods runs last decides
        // how pages are collected.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
    /**
     * 该模式主要针对Activity + Fragment的架构，此模式下，Fragment和Activity按照统计Activity的方式统计，
     * 所以必需在基类的Fragment中调用Activity的onPageStart函数和onPageEnd函数才能统计到页面信息。
     */
    public static void setPageCollectionMANUAL(){
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    //统计点
    public static void UMDataUpload(Context context, String eventId, Map<String, Object> map) {
        // The map is forwarded unchanged as the event's attributes under eventId; nothing is
        // checked here.
        MobclickAgent.onEventObject(context, eventId, map );
    }

}
