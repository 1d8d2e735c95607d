/*
 * Hosts a full-screen WebView whose address comes from UtilsUrlParam.secfreeLogin at startup. The
 * page loads only once that call reports a non-null URL; a null URL or a failure shows a toast and
 * closes the screen. A WebViewClient shows a loading overlay during each page load. On connection,
 * timeout or host-lookup errors it swaps the WebView for a no-network panel. Page script reaches
 * native code through the AndroidtoJs object registered as "appcall", which can open the payment
 * or main screen, report VIP state, or close this screen. Settings and the bridge are installed
 * before the URL is requested, so the first load already has them.
 */
package com.bravotra.viwooaudioformat.AppPay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.viwooaudioformat.APPInfo;
import com.bravotra.viwooaudioformat.ActivityMain;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Login.ILogin;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Utils.UtilsSystem;
import com.bravotra.viwooaudioformat.Utils.UtilsToast;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;
import com.bravotra.viwooaudioformat.databinding.ActivityExchangeBinding;

public class ExchangeActivity extends AppCompatActivity {




    private static final String TAG = "ExchangeActivity";
    /**
     * View binding for the layout; every view access in this class, including inside the WebView
     * callbacks and the bridge, goes through it, so it must be set before any of them run.
     */
    private ActivityExchangeBinding  exchangeBinding;
    private Context context;
    /**
     * Set to the URL from the sign-in callback right before that URL is loaded.
     */
    private String loadUrl;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating and setting the content view must come first, since setStateBar and every
        // listener below read views through exchangeBinding.
        exchangeBinding=ActivityExchangeBinding.inflate(getLayoutInflater());
        setContentView(exchangeBinding.getRoot());
        context=this;
        setStateBar();

        exchangeBinding.ecIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置WebView客户端，处理页面加载和跳转
        exchangeBinding.ecWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The overlay shown here stays visible until onPageFinished hides it again.
                exchangeBinding.rlPolicyLoading.getRoot().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                exchangeBinding.rlPolicyLoading.getRoot().setVisibility(View.GONE);

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // 检查是否是网络连接问题
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
                    // 停止加载并显示自定义错误页面
                    view.loadUrl("about:blank");

                    exchangeBinding.ecWeb.setVisibility(View.GONE);
                    exchangeBinding.rlPayNoInternet.setVisibility(View.VISIBLE);
                }
            }

        });


        // 隐藏滚动条、设置背景
        exchangeBinding.ecWeb.setVerticalScrollBarEnabled(false);
        exchangeBinding.ecWeb.setHorizontalScrollBarEnabled(false);
        exchangeBinding.ecWeb.setBackgroundResource(R.drawable.bg_mine);


        // JavaScript must be enabled for the appcall bridge to be usable; with LOAD_NO_CACHE every
        // load goes to the network, so offline loads end in the error branch above.
        WebSettings settings = exchangeBinding.ecWeb.getSettings();
        // 开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 缓存模式
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置默认缩放方式尺寸是正常
        settings.setTextZoom(100);
        // 不使用内置缩放控件
        settings.setBuiltInZoomControls(false);
        // Wide viewport plus overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(true);

        //addJavascriptInterface
        exchangeBinding.ecWeb.addJavascriptInterface(new AndroidtoJs(),"appcall");

        // 加载网络url
        Log.d(TAG, "onCreate: ");

        // The URL arrives through the callback; a null URL is treated the same as fail, so in both
        // cases the user sees the toast and the activity finishes without loading anything.
        UtilsUrlParam.secfreeLogin(TAG, APPInfo.AppID.wc_exchange, new ILogin.SecFreeLoginCall() {
            @Override
            public void success(String freeLoginUrl) {
                if (freeLoginUrl!=null){
                    Log.d(TAG, "success: "+freeLoginUrl);
                    loadUrl=freeLoginUrl;
                    exchangeBinding.ecWeb.loadUrl(loadUrl);
                }else {
                    new UtilsToast(ExchangeActivity.this,"免密登录失败，请重新打开兑换页面").show(Toast.LENGTH_SHORT,Gravity.CENTER);
                    finish();
                }
            }

            @Override
            public void fail(String tip) {

                new UtilsToast(ExchangeActivity.this,"免密登录失败，请重新打开兑换页面").show(Toast.LENGTH_SHORT,Gravity.CENTER);
                finish();

            }
        });


    }


    /**
     * Makes the status bar translucent so content draws beneath it, then sets ecFullHeadView's
     * height to the status bar height so the header below it starts just under the bar.
     */
    private void setStateBar() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams layoutParams = exchangeBinding.ecFullHeadView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        exchangeBinding.ecFullHeadView.setLayoutParams(layoutParams);
    }


    /**
     * Returns the activity itself; AndroidtoJs uses it as the Context for its Intents, because
     * inside the inner class "this" is the bridge object.
     */
    public Context getContext() {
        return this;
    }


    /**
     * As an inner class, the bridge reaches the enclosing activity for finish, startActivity and
     * toasts.
     */
    public final class AndroidtoJs {


        @JavascriptInterface
        public void postMessage(String message) {
            // Any non-null message, whatever its content, shows a toast and closes this screen; a
            // null message is only logged.
            Log.d(TAG, "postMessage: message = "+message);
            if (message!=null){
                new UtilsToast(ExchangeActivity.this,"测试测试，收到消息，等待虫洞更新用户信息").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                finish();
            }
        }



        //打开支付
        @JavascriptInterface
        public void jumpTheVipPage(){
            // Each call starts ActivityNewPay on top of this screen without finishing it, so this
            // screen stays in the back stack.
            Intent intent=new Intent(getContext(), ActivityNewPay.class);
            startActivity(intent);
        }

        //打开首页
        @JavascriptInterface
        public void jumpTheMainPage(){
            // Uses default Intent flags, so ActivityMain is started on top while this screen stays
            // open beneath it.
            Intent intent=new Intent(getContext(), ActivityMain.class);
            startActivity(intent);
        }

        //当前用户是否是vip
        @JavascriptInterface
        public boolean isVip(){
            // The value goes back to page script synchronously as a JavaScript boolean, read from
            // BeanUserInfo at the moment of the call.
            return BeanUserInfo.isVIP();
        }






    }

}
