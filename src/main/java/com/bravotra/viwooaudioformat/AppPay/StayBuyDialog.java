/*
 * Shows a web page inside a dialog and turns the page's actions into calls on a StayBuyListener.
 * The page calls methods on the object exposed to JavaScript as "stay", and each one closes the
 * dialog on the UI thread before forwarding to the listener. A load error and the back key both
 * end in closeDialog, so leaving is reported on every path except buying and going to log in.
 */
package com.bravotra.viwooaudioformat.AppPay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 挽留弹窗：离开会员页时显示服务器的优惠页面（JS 接口 "stay"），页面按钮转给 StayBuyListener。
 */
public class StayBuyDialog extends Dialog {

    public interface StayBuyListener {
        //页面加载完成
        void finishLoadWeb();

        //关闭弹窗并离开
        void closeDialog();

        //购买：套餐数据同会员页 dubPay
        void clickBuyBtn(String packageJson);

        //前往登录
        void goLogin();
    }

    private final Activity activity;
    private final StayBuyListener listener;
    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public StayBuyDialog(Activity activity, StayBuyListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // The WebView is built in code and becomes the whole content view, with JavaScript on so
        // the page can reach the bridge.
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new StayToJs(), "stay");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.finishLoadWeb();
            }

            // On a load error the listener still gets finishLoadWeb first, then the dialog closes
            // and closeDialog follows, the same order the manager uses when the address can't be
            // obtained.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 优惠页打不开时按离开处理
                listener.finishLoadWeb();
                dismiss();
                listener.closeDialog();
            }
        });
        setContentView(webView);
        // 返回键关闭弹窗，同样离开会员页
        setOnCancelListener(dialog -> listener.closeDialog());
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public final class StayToJs {
        /**
         * Bridge methods are called off the UI thread, so dismiss and the listener call are posted
         * to the activity's UI thread, with dismiss always first.
         */
        @JavascriptInterface
        public void clickBuyBtn(String packageJson) {
            activity.runOnUiThread(() -> {
                dismiss();
                listener.clickBuyBtn(packageJson);
            });
        }

        @JavascriptInterface
        public void closeDialog() {
            activity.runOnUiThread(() -> {
                dismiss();
                listener.closeDialog();
            });
        }

        @JavascriptInterface
        public void goLogin() {
            activity.runOnUiThread(() -> {
                dismiss();
                listener.goLogin();
            });
        }
    }
}
