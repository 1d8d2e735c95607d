package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Network state, status-bar styles and sizes, and the display form of storage paths.
 */
public class UtilsSystem {

    // fileUriUtils.contentChangePath builds paths on this root; they are shown with the name below.
    private static final String STORAGE_ROOT = "/storage/emulated/0";
    private static final String STORAGE_NAME = "内部存储";

    //网络是否连接
    public static boolean isNetWorkConn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    //透明状态栏，内容从屏幕顶部开始（页面自己用状态栏高度的占位 view）
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    //白色状态栏，黑色文字
    public static void setBlackTextTitleBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    //状态栏高度（px）
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    //路径 -> 显示文本
    public static String changeText(String path) {
        if (path != null && path.startsWith(STORAGE_ROOT)) {
            return STORAGE_NAME + path.substring(STORAGE_ROOT.length());
        }
        return path;
    }

    //显示文本 -> 路径（changeText 的逆）
    public static String getRealText(String text) {
        if (text != null && text.startsWith(STORAGE_NAME)) {
            return STORAGE_ROOT + text.substring(STORAGE_NAME.length());
        }
        return text;
    }
}
