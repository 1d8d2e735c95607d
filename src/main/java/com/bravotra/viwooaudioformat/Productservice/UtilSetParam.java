package com.bravotra.viwooaudioformat.Productservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道参数。
 */
public class UtilSetParam {
    /** 本地渠道名：清单 meta-data UMENG_CHANNEL，没有时为空串 */
    public static String GetLocalChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
