package com.bravotra.viwooaudioformat.AppPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bravotra.viwooaudioformat.APPInfo;
import com.bravotra.viwooaudioformat.Fragment.FragmentPersonNew;
import com.bravotra.viwooaudioformat.JobExecutor;
import com.bravotra.viwooaudioformat.Login.ActivityLogin;
import com.bravotra.viwooaudioformat.Login.BeanServerInfo;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Login.ILogin;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitManage;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitOKHttp;
import com.bravotra.viwooaudioformat.MyApplication;
import com.bravotra.viwooaudioformat.NetworkMonitor;
import com.bravotra.viwooaudioformat.Productservice.ProServiceInfo;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.UMAndBugly.BDClass;
import com.bravotra.viwooaudioformat.Utils.UtilLog;
import com.bravotra.viwooaudioformat.Utils.UtilsSystem;
import com.bravotra.viwooaudioformat.Utils.UtilsToast;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;
import com.bravotra.viwooaudioformat.databinding.ActivityNewPayBinding;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNewPay extends AppCompatActivity {
    private NetworkMonitor networkMonitor;
    private boolean isLastNetWork;
    private ActivityNewPayBinding payBinding;
    private Context payAcContext;//上下文
    /**
     * Static hooks set by other screens: iPayBehavior runs after a verified payment only while
     * doSomethingAfterPay is true.
     */
    public static IPayBehavior iPayBehavior;//支付成功后的操作
    public static boolean doSomethingAfterPay = false;
    private static final String TAG = "ActivityNewPayaaa";

    private ImplWxPay wxPay;
    private ImplZfbPay zfbPay;
    public static boolean isVipReturn = false;//返回会员界面

    private String is_auto = "1";
    private boolean isLoadFinish = false;
    private AlertDialog payMoneyDialog;

    private NewAndroidToJs newAndroidToJs = new NewAndroidToJs();

    private String popup = null;

    //平台类型   -购买信息
    private String pt_id = "51";//默认微信支付
    private String p_id = null;//默认
    private String price = "998";
    private String payment_package = "贪玩蓝月套餐";//默认付费类型,即套餐类型
    private String coupon_id;//优惠券id
    private String coupon_discount;//优惠券折扣
    private String coupon_money;//优惠券满多少
    private JSONObject sendJSON = null;//上传给后台的data

    /**
     * Back and the back button both go through showCouponDialog instead of finishing directly.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            showCouponDialog();
        }
    };


    //    用户行为
    private String payment_entry = "banner";
    private String function_type = "null";

    private AlertDialog waiting;

    /**
     * This posts to the UI thread because it is called from pay listeners and from the JobExecutor
     * worker. Clearing isStartWXPay also lets onResume drop the waiting dialog later.
     */
    private void handleOtherStatus(String message) {
        runOnUiThread(() -> {
            MyApplication.getInstance().isStartWXPay = false;
            if (waiting != null) {
                waiting.dismiss();
                waiting = null;
            }
            new UtilsToast(payAcContext, message).show(Toast.LENGTH_SHORT, Gravity.CENTER, false);
        });
    }

    /**
     * Returns without opening when there is no context, no network, or the user is a forever VIP.
     * Only the network case shows a toast.
     */
    public static void sFragmentCreatePayAc(Fragment fragment) {
        if (fragment.getContext() == null)
            return;

        if (!UtilsSystem.isNetWorkConn(fragment.getContext())) {
            new UtilsToast(fragment.getContext(), "打开失败，请检查您的网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        if (BeanUserInfo.isForeverVip())
            return;
        fragment.startActivity(new Intent(fragment.getContext(), ActivityNewPay.class));
    }

    public static void sActivityCreatePayAc(Activity activity, String function_type, boolean isSalePay) {
        Intent intent = new Intent(activity, ActivityNewPay.class);
        intent.putExtra("function_type", function_type);
        intent.putExtra("is_sale_pay", isSalePay);
        intent.putExtra("payment_entry", "popup");
        activity.startActivity(intent);
    }

    public static void sSpecialCreatePayAc(Activity activity, String function_type) {
        Intent intent = new Intent(activity, ActivityNewPay.class);
        intent.putExtra("function_type", function_type);
        intent.putExtra("payment_entry", "popup");
        intent.putExtra("is_open_config", false);
        activity.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 初始化并注册监听
        networkMonitor = new NetworkMonitor(this, new NetworkMonitor.OnNetworkStateListener() {
            @Override
            public void onAvailable() {
                Log.d("Network", "有网络");
                // isLastNetWork starts false, so the first availability callback after creation
                // also reruns initWeb, which reloads the page.
                if (!isLastNetWork) {
                    runOnUiThread(() -> {
                        isLastNetWork = true;
                        payBinding.npWeb.setVisibility(View.VISIBLE);
                        payBinding.noNetworkLayout.getRoot().setVisibility(View.GONE);
                        initWeb();
                    });
                }
            }

            @Override
            public void onLost() {
                Log.d("Network", "无网络");
                if (isLastNetWork) {
                    runOnUiThread(() -> {
                        isLastNetWork = false;
                        payBinding.npWeb.setVisibility(View.GONE);
                        payBinding.noNetworkLayout.getRoot().setVisibility(View.VISIBLE);
                    });
                }
            }
        });
        networkMonitor.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Activity 停止时取消注册
        networkMonitor.unregister();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payBinding = ActivityNewPayBinding.inflate(getLayoutInflater());
        setContentView(payBinding.getRoot());
        payAcContext = this;
        // This count is sent to the page as isTwice.
        MyApplication.getInstance().intoVipPayTimes++;
        //       初始化
        setStateBar();
        // This runs after payAcContext is set, because its toasts use it. initPay runs before
        // initWeb, so both pay objects exist before the page can call dubPay.
        initFromFlag();
        initView();
        initPay();
        initWeb();
    }

    private void initWeb() {
        //重写一下WebViewClient
        payBinding.npWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Agreement links open in an outside viewer. Returning true keeps the WebView from
                // loading them.
                if (url.contains("generalAgreement")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isLoadFinish = false;
                payBinding.loading.getRoot().setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoadFinish = true;
                payBinding.loading.getRoot().setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failing page is replaced by a blank one, and the app's own no-network view
                // is shown over it.
                view.loadUrl("about:blank");
                payBinding.rlPayNoInternet.setVisibility(View.VISIBLE);
                // Timeout, connect and host-lookup errors count as no network. Any other error
                // suggests an external browser.
                if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    payBinding.noNetTv.setText("无法连接到网络");
                } else {
                    payBinding.noNetTv.setText("网页加载失败，请在外部浏览器进行访问");

                }
            }
        });

        //        ======================设置网页布局
        payBinding.npWeb.setVerticalScrollBarEnabled(false); //隐藏滚动条
        payBinding.npWeb.setHorizontalScrollBarEnabled(false);
        payBinding.npWeb.setBackgroundResource(R.drawable.bg_mine);//避免因为html网页的背景色出现黑屏

        WebSettings webSet = payBinding.npWeb.getSettings();
        webSet.setJavaScriptEnabled(true);//启用js
        webSet.setJavaScriptCanOpenWindowsAutomatically(true); // 开启 JS 弹窗功能
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
        webSet.setSupportZoom(true); //设置支持缩放
        webSet.setTextZoom(100);// 固定字体大小为默认的100%
        webSet.setBuiltInZoomControls(false); //不使用内置的缩放控件
        webSet.setUseWideViewPort(true); //支持viewport
        webSet.setLoadWithOverviewMode(true); // 缩放至屏幕的大小。
        webSet.setDisplayZoomControls(true); //显示原生的缩放控件
        webSet.setDomStorageEnabled(true); //启用DOM存储
        payBinding.npWeb.setWebChromeClient(new WebChromeClient());
        //表示Js接口类
        payBinding.npWeb.addJavascriptInterface(newAndroidToJs, "pay");

        // initWeb always ends by loading a freshly signed pay URL.
        loadWebPage();
    }


    private void showCouponDialog() {
        // The stay dialog appears only when the service asks for it and the user is not VIP. Its
        // buttons map onto the same bridge calls the page uses, and otherwise the page closes at
        // once.
        if (ProServiceInfo.getInstance().isNeedShowStayPay() && !BeanUserInfo.isVIP()) {
            payBinding.loading.getRoot().setVisibility(View.VISIBLE);
            new StayBuyDialogManager(this, new StayBuyDialog.StayBuyListener() {

                @Override
                public void finishLoadWeb() {
                    payBinding.loading.getRoot().setVisibility(View.GONE);
                }

                @Override
                public void closeDialog() {
                    newAndroidToJs.dubClose();
                }

                @Override
                public void clickBuyBtn(String packageJson) {
                    newAndroidToJs.dubPay(packageJson);
                }

                @Override
                public void goLogin() {
                    newAndroidToJs.dubLogin();
                }

            }).createDialog();
        } else {
            newAndroidToJs.dubClose();
        }
    }


    //显示等待支付信息
    private void showWaitingDialog() {
        // The waiting dialog cannot be cancelled by the user. It is closed by handleOtherStatus,
        // successHandle, or onResume when no WeChat payment is in progress.
        waiting = new AlertDialog.Builder(this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.pay_dialog, null);
        waiting.setView(dialogView);
        waiting.show();

        Window window = waiting.getWindow();
        //必须设置背景为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0);  // 背景不变暗
        lp.x = 0;  // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The width is screen width / 2.5, so 1080 px gives 432 px.
        int width = (int) (displayMetrics.widthPixels / 2.5);  // 宽度为屏幕的1/2.5
        lp.width = width;
        window.setAttributes(lp);
        waiting.setCancelable(false); // 关键：禁止按返回键关闭
        waiting.setCanceledOnTouchOutside(false); // 关键：禁止点击外部关闭

        waiting.show();

    }


    //实现控件的绑定
    private void initView() {
        //        ===============返回按钮监听
        payBinding.npIvBack.setOnClickListener(view -> {
            showCouponDialog();
        });
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

    }

    //使用微信支付,根据后台接口传递支付类型打开支付
    //保存订单信息至后台数据库并请求支付
    private void gotoPay() {
        // When the user is not logged in, an error log is sent, then the in-memory user and the
        // stored user_id are cleared. The person page is marked logged out and login is opened. No
        // order is placed.
        if (!BeanUserInfo.isSuccessLogin()) {
            errorLogSend(false);
            new UtilsToast(payAcContext, "账号状态异常，请重新登录").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            BeanUserInfo.getInstance().resetUser();
            MyApplication.getInstance().getSharedPreferences().edit().remove("user_id").apply();
            FragmentPersonNew.updateLoginState(false);
            startLoginAc();
            return;
        }
        showWaitingDialog();

        String orderParamText;
        // Any pt_id other than "51" or "53" shows the waiting dialog but starts no payment.
        orderParamText = UtilsUrlParam.makeHaveIsAutoOrderParams(sendJSON, pt_id, is_auto);

        if (pt_id.equals("51")) {
            wxPay.AppPay(orderParamText, "/Index/WapAppUser/AppPay", APPInfo.AppID.urlBase);
        } else if (pt_id.equals("53")) {
            zfbPay.AppPay(orderParamText, "/Index/WapAppUser/AppPay", APPInfo.AppID.urlBase);
        }
    }


    private void initPay() {
        wxPay = new ImplWxPay(getApplicationContext(), "YOUR_WX_APP_ID");
        // Only "success" leads to server verification. "cancel", "fail" and any unknown status all
        // go to the failure screen with a toast.
        wxPay.setPayResultListener(resultStatus -> {
            switch (resultStatus) {
                case "success":
                    MyApplication.getInstance().isStartWXPay = false;
                    //只有微信进行在这里才是成功
                    paySuccessHandle();
                    break;
                case "cancel":
                case "fail":
                default:
                    startPayImproveActivity(false);
                    handleOtherStatus("支付失败");
            }
        });
        zfbPay = new ImplZfbPay(this);
        zfbPay.setPayResultListener(resultStatus -> {
            // For zfbPay, only status 1 counts as success.
            if (resultStatus == 1) {
                paySuccessHandle();
            } else {
                handleOtherStatus("支付失败");
                startPayImproveActivity(false);
            }
        });
    }

    /**
     * PayImproveActivity is opened on both outcomes. This activity finishes only on success, so
     * after a failure the user stays on the page and can retry.
     */
    private void startPayImproveActivity(boolean isPaySuccess) {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, PayImproveActivity.class);
            intent.putExtra("is_pay_success", isPaySuccess);
            startActivity(intent);
            if (isPaySuccess) {
                finish();
            }
        });
    }


    private void payFailHandle(String message) {
        handleOtherStatus(message);
        startPayImproveActivity(false);
    }

    /**
     * Client-reported success is not trusted alone. The order id is posted to AppPaySuccess first,
     * and the user is refreshed only after the server answers. This runs on a JobExecutor thread,
     * so the blocking execute() does not stall the UI.
     */
    private void paySuccessHandle() {
        Log.d("paySuccessHandle", "paySuccessHandle");
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {
                // 创建请求体
                PayInfo instance = PayInfo.getInstance();
                FormBody.Builder formBuilder = new FormBody.Builder();
                // The order id must be read before resetOrder() clears it further down.
                formBuilder.add("o_id", instance.getO_id());
                formBuilder.add("package_name", BeanUserInfo.getInstance().getPack_name());
                String imei = Optional.ofNullable(BDClass.getIMEI()).orElse("");
                formBuilder.add("imei", imei);
                String oaid = Optional.ofNullable(BDClass.getOAID()).orElse("");
                formBuilder.add("oaid", oaid);
                instance.resetOrder();

                // 创建 OkHttpClient
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

                // 创建请求
                Request request = new Request.Builder().url(APPInfo.AppID.urlBase + "/Index/WapAppUser/AppPaySuccess").post(formBuilder.build()).build();

                try {
                    // 发送请求并获取响应
                    Response response = client.newCall(request).execute();
                    String responseData = response.body().string();

                    //打印出来
                    Log.d("paySuccessHandle", "后台返回数据: " + responseData);

                    // 解析 JSON 响应
                    JSONObject json = new JSONObject(responseData);
                    int code = json.getInt("code");
                    Log.d("paySuccessHandle", "返回code: " + code);


                    // 验证成功的条件
                    if (code == 200 && json.has("result")) {
                        Log.d("paySuccessHandle", "订单验证成功，刷新用户信息");
                        refreshUserData(BeanUserInfo.getInstance().getU_id());
                    } else {
                        Log.e("paySuccessHandle", "订单验证失败，code: " + code);
                        payFailHandle("通知后台失败，请检查网络");
                    }
                } catch (Exception e) {
                    Log.e("paySuccessHandle", "请求异常: " + e.getMessage());
                    e.printStackTrace();
                    payFailHandle("通知后台失败，请检查网络");
                }
                return null;
            }
        });
    }

    //刷新用户信息,说明刷新成功则付费成功，否则提示刷新用户信息失败，请检测网络尝试重启
    private void refreshUserData(String uId) {
        RetrofitOKHttp.GetUserDataHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newGetUserDataParam(uId), new ILogin.GetUserDataCallBack() {
            @Override
            public void success() {
                successHandle();
            }

            @Override
            public void overTime() {
                handleOtherStatus("网络请求超时，请检查网络");
            }

            @Override
            public void error(String message) {
                handleOtherStatus("刷新用户数据失败，请检测网络");
            }
        });
    }


    //支付成功后要做的一些事情
    private void successHandle() {
        try {
            //        发送日志
            behaviorLogHandle();
            //        关闭等待弹窗
            if (waiting != null && waiting.isShowing()) {
                waiting.dismiss();
                waiting = null;
            }
            //        提示交易成功
            new UtilsToast(payAcContext, "支付成功").show(Toast.LENGTH_SHORT, Gravity.CENTER, true);
            // Missing fields are reported as "" for ids and "0" for price. Any pt_id other than
            // "51" is reported as "zfb".
            String pId = sendJSON.has("p_id") ? sendJSON.getString("p_id") : "";
            String pPackage = sendJSON.has("p_package") ? sendJSON.getString("p_package") : "";
            String price = sendJSON.has("price") ? sendJSON.getString("price") : "0";
            if (pt_id.equals("51")) {
                BDClass.purchase(pt_id, pPackage, pId, 1, "wechat", "$", price);
            } else {
                BDClass.purchase(pt_id, pPackage, pId, 1, "zfb", "$", price);
            }


            //支付成功后关闭或者执行回调函数
            if (doSomethingAfterPay && iPayBehavior != null) {
                iPayBehavior.paySuccess();
                doSomethingAfterPay = false;
            }
            //启动改进页面
            startPayImproveActivity(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }


    /**
     * 发送日志
     */
    private void behaviorLogHandle() {
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("payment_entry", payment_entry);
                map.put("function_type", function_type);
                map.put("payment_package", payment_package);
                map.put("user_type", 2);
                JSONObject dataJson = new JSONObject(map);


                String uId = BeanUserInfo.getInstance().getU_id();
                UtilLog.debug("behaviorLogHandle uId = ", uId);

                String appVersion = BeanServerInfo.getInstance().getVersion_information();
                String send_time = Long.toString(System.currentTimeMillis());
                String sessionId;
                // A millisecond timestamp is 13 digits, so in practice the session id is those 13
                // digits plus 19 random characters, 32 in total.
                if (send_time.length() >= 32) {
                    sessionId = send_time.substring(0, 32);
                } else {
                    int needLength = 32 - send_time.length();
                    String randomWord = UtilsUrlParam.getRandomString(needLength);
                    sessionId = send_time + randomWord;
                }

                final HashMap<String, Object> map_data = new HashMap<>();
                map_data.put("session_id", sessionId);
                map_data.put("u_id", uId);
                map_data.put("log_src", appVersion);
                map_data.put("log_type", "1");
                map_data.put("log_content", dataJson.toString());

                JSONObject jsonObject = new JSONObject(map_data);
                String pbeKey = "YOUR_LOG_SIGN_KEY";
                // The MD5 covers the exact JSON text that is also sent as "data". Both come from
                // stringifying the same jsonObject, so their key order matches.
                String add = jsonObject + pbeKey;
                String signData = UtilsUrlParam.stringToMD5(add).toUpperCase();//signMe
                String urlHead = APPInfo.AppID.dataPbeBase + "/logs/appClientlogs";
                String url = urlHead + "?" + "source_sys=" + "jz_clip_audio_app" + "&data=" + jsonObject + "&send_time=" + send_time + "&sign=" + signData;
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilLog.debug("behaviorLogHandle", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilLog.debug("behaviorLogHandle onResponse: response = ", response);
                    }
                });
                return null;
            }
        });
    }


    private void initFromFlag() {
        Intent intent = getIntent();
        // Any non-null payment_entry extra sets "popup", whatever its value. Without extras, as
        // from sFragmentCreatePayAc, the entry stays "banner".
        if (intent.getStringExtra("function_type") != null) {
            function_type = intent.getStringExtra("function_type");
        }
        if (intent.getStringExtra("payment_entry") != null) {
            payment_entry = "popup";
        }
        // A sale launch, or is_open_config set to false, only shows an "offer ended" toast. The
        // page still opens.
        if (intent.getBooleanExtra("is_sale_pay", false)) {
            new UtilsToast(payAcContext, "会员特惠活动已结束").show(Toast.LENGTH_LONG, Gravity.CENTER);
        }
        if (!intent.getBooleanExtra("is_open_config", true)){
            new UtilsToast(payAcContext, "会员特惠活动已结束").show(Toast.LENGTH_LONG, Gravity.CENTER);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When coming back from another app with no WeChat payment pending, the waiting dialog is
        // dropped.
        if (!MyApplication.getInstance().isStartWXPay && waiting != null) {
            waiting.dismiss();
            waiting = null;
        }
    }


    //给前端写的接口
    public final class NewAndroidToJs {
        //支付：解析前端传来的套餐信息，已登录则下单，否则前往登录
        @JavascriptInterface
        public void dubPay(String msg) {
            // 1.验证是否是目前活动的最新数据

            if (msg == null || msg.isEmpty()) {
                new UtilsToast(payAcContext, "套餐数据有变更，请重新选择！").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                return;
            }

            Log.d(TAG, "dubPay: msg = " + msg);
            try {
                // sendJSON is replaced before the required fields are read. A missing p_id, price
                // or p_package throws, and then no order is placed.
                sendJSON = new JSONObject(msg);
                p_id = sendJSON.getString("p_id");
                price = sendJSON.getString("price");
                payment_package = sendJSON.getString("p_package");
                if (sendJSON.has("coupon_id")) {
                    coupon_id = sendJSON.getString("coupon_id");
                    // Coupon money and discount are read only when coupon_id is non-empty.
                    // Otherwise they keep their earlier values.
                    if (!coupon_id.isEmpty()) {
                        if (sendJSON.has("coupon_money"))
                            coupon_money = sendJSON.getString("coupon_money");
                        if (sendJSON.has("coupon_discount"))
                            coupon_discount = sendJSON.getString("coupon_discount");
                    }
                }

                // When pt_id, is_auto or popup are absent, the previous values stay, starting from
                // "51" and "1".
                if (sendJSON.has("pt_id"))
                    pt_id = sendJSON.getString("pt_id");
                if (sendJSON.has("is_auto"))
                    is_auto = sendJSON.getString("is_auto");

                if (sendJSON.has("popup"))
                    popup = sendJSON.getString("popup");
                // The page calls this on WebView's bridge thread; ordering shows a dialog and toasts.
                if (BeanUserInfo.isSuccessLogin())
                    runOnUiThread(ActivityNewPay.this::gotoPay);
                else
                    startLoginAc();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void dubLogin() {
            // Does nothing when the user is already logged in.
            if (BeanUserInfo.isSuccessLogin())
                return;
            startLoginAc();
        }

        @JavascriptInterface
        public void dubClose() {
            finish();
        }

    }


    //日志
    //当付费错误发送日志上传
    private void errorLogSend(boolean is_before_sure_pay) {
        HashMap<String, Object> map = new HashMap<>();
        String uId = BeanUserInfo.getInstance().getU_id();
        map.put("payment_entry", payment_entry);
        map.put("function_type", function_type);
        map.put("payment_package", payment_package);
        map.put("uId_is_null", 1);
        map.put("is_before_sure_pay", is_before_sure_pay);
        JSONObject dataJson = new JSONObject(map);


        String appVersion = BeanServerInfo.getInstance().getVersion_information();
        String send_time = Long.toString(System.currentTimeMillis());
        String sessionId;
        if (send_time.length() >= 32) {
            sessionId = send_time.substring(0, 32);
        } else {
            int needLength = 32 - send_time.length();
            String randomWord = UtilsUrlParam.getRandomString(needLength);
            sessionId = send_time + randomWord;
        }

        final HashMap<String, Object> map_data = new HashMap<>();
        map_data.put("session_id", sessionId);
        map_data.put("u_id", uId);
        map_data.put("log_src", appVersion);
        map_data.put("log_type", "1");
        map_data.put("log_content", dataJson.toString());

        JSONObject jsonObject = new JSONObject(map_data);
        final String pbeKey = "YOUR_LOG_SIGN_KEY";
        String add = jsonObject + pbeKey;
        String signData = UtilsUrlParam.stringToMD5(add).toUpperCase();//signMe
        String urlHead = APPInfo.AppID.dataPbeBase + "/logs/appClientlogs";
        String url = urlHead + "?" + "source_sys=" + "jz_clip_audio_app" + "&data=" + jsonObject + "&send_time=" + send_time + "&sign=" + signData;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UtilLog.debug("errorLogSend", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                UtilLog.debug("errorLogSend onResponse: response = ", response);
            }
        });

    }

    //前往登录界面
    private void startLoginAc() {


        // These static hooks are set just before login opens. The callback checks isDestroyed
        // because it may run after this activity is gone.
        ActivityLogin.doSomethingAfterLogin = true;
        ActivityLogin.loginBehavior = () ->
        {
            try {
                if (isDestroyed())
                    return;
                runOnUiThread(() -> {
                    boolean isVip = BeanUserInfo.isForeverVip();
                    // isVipReturn widens the test from forever-VIP to any VIP, once, and is then
                    // reset. A VIP result closes the page, otherwise the page reloads with a fresh
                    // signature.
                    if (isVipReturn) {
                        isVip = BeanUserInfo.isVIP();
                        isVipReturn = false;
                    }
                    if (isVip) {
                        MyApplication.getInstance().isForeverVipToast = true;
                        finish();
                    } else {
                        loadWebPage();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        Intent intent = new Intent(payAcContext, ActivityLogin.class);
        startActivity(intent);
    }

    private void loadWebPage() {
        String url = getPayUrl();
        Log.d(TAG, "loadWebPage: payUrl = " + url);
        // A fresh load drops the overlay that an earlier failed load left.
        payBinding.rlPayNoInternet.setVisibility(View.GONE);
        payBinding.npWeb.loadUrl(url);
    }


    private String getPayUrl() {
        // The TreeMap keeps keys in ascending order, so the signature covers the parameters in a
        // fixed order. The comparator gives the same order as natural String ordering.
        TreeMap<String, String> map = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        BeanUserInfo beanUserInfo = BeanUserInfo.getInstance();

        map.put("isTwice", Integer.toString(MyApplication.getInstance().intoVipPayTimes));
        map.put("m_id", beanUserInfo.getM_id());
        map.put("nonce_str", UtilsUrlParam.getRandomString(32));
        map.put("u_id", beanUserInfo.getU_id());
        map.put("package_name", beanUserInfo.getPack_name());
        map.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        // p_id, coupon_id and popup come from the last dubPay call. A reload after login therefore
        // reopens the page with the same selection.
        if (p_id != null) {
            map.put("p_id", p_id);
        }
        if (coupon_id != null) {
            map.put("coupon_id", coupon_id);
        }
        if (popup != null) {
            map.put("popup", popup);
        }


        // The sign is computed before it is added, so it never covers itself. The 32-character
        // nonce changes on every load, so each URL is signed anew.
        map.put("sign", UtilsUrlParam.mapToMD5UsePbeKey(map));


        String urlHead = APPInfo.AppID.urlBase + "/common/commonTemplatePay";
        String toUrlParams = UtilsUrlParam.mapToString(map);

        String result = urlHead + "?" + toUrlParams;
        return result;

    }


    //设置状态栏
    private void setStateBar() {
        UtilsSystem.setTranslucentStatus(this);
        getWindow().setStatusBarColor(Color.parseColor("#FCF7ED"));
    }
}
