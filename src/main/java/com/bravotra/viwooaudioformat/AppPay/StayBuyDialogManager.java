/*
 * Shows the dialog at once and only then asks for the page address with login parameters; the
 * address arrives through a callback and is loaded into the dialog that is already visible.
 */
package com.bravotra.viwooaudioformat.AppPay;

import android.app.Activity;

import com.bravotra.viwooaudioformat.APPInfo;
import com.bravotra.viwooaudioformat.Login.ILogin;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

/**
 * 创建并显示挽留弹窗，页面地址带当前用户的免密登录参数。
 */
public class StayBuyDialogManager {
    private static final String TAG = "StayBuyDialogManager";
    private final Activity activity;
    private final StayBuyDialog.StayBuyListener listener;

    public StayBuyDialogManager(Activity activity, StayBuyDialog.StayBuyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public StayBuyDialog createDialog() {
        StayBuyDialog dialog = new StayBuyDialog(activity, listener);
        dialog.show();
        UtilsUrlParam.secfreeLogin(TAG, APPInfo.AppID.urlBase + "/common/stayPay", new ILogin.SecFreeLoginCall() {
            @Override
            public void success(String freeLoginUrl) {
                dialog.loadUrl(freeLoginUrl);
            }

            // If no address is obtained, the listener gets the same finishLoadWeb, dismiss and
            // closeDialog sequence as a page load error.
            @Override
            public void fail(String tip) {
                listener.finishLoadWeb();
                dialog.dismiss();
                listener.closeDialog();
            }
        });
        return dialog;
    }
}
