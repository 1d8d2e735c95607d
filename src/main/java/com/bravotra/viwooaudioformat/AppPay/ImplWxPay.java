/*
 * Starts WeChat app payments. AppPay first checks that the WeChat client is installed. WXPayHttp
 * then fetches signed order parameters from the server on a JobExecutor task and hands them to the
 * WeChat SDK through sendReq, after saving the order number in PayInfo. Results are reported as
 * strings through a static PayResultListener that setMessages forwards to; within this class only
 * the not-installed case reports, with "fail".
 */
package com.bravotra.viwooaudioformat.AppPay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.bravotra.viwooaudioformat.JobExecutor;
import com.bravotra.viwooaudioformat.Utils.UtilLog;
import com.bravotra.viwooaudioformat.Utils.UtilsToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 微信支付
 */

public class ImplWxPay {

    private static final String TAG = "ImplWxPay";
    private Context mContext;
    /**
     * SDK handle created with signature checking on and registered with the app id; AppPay and the
     * response callback both use it.
     */
    private IWXAPI api;

    public interface PayResultListener {
        void onPayResponse(String msg);
    }
    /**
     * Static, so one listener is shared by all instances and setMessages works without an
     * instance; setting it again replaces the previous listener, and while it is null setMessages
     * does nothing.
     */
    public static PayResultListener payResultListener;
    public void setPayResultListener(PayResultListener p) {
        payResultListener = p;
    }
    public static void setMessages(String msg) {
        if (payResultListener != null) {
            payResultListener.onPayResponse(msg);
        }
    }

    @SuppressLint("CheckResult")
    public ImplWxPay(Context context, String WechatAPPid) {
        this.mContext = context;
        // The third argument true turns on the SDK's signature check; registration happens here,
        // before any AppPay call can use the handle.
        api = WXAPIFactory.createWXAPI(context, WechatAPPid,true);
        api.registerApp(WechatAPPid);

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WechatAPPid);
    }

    /**
     * @brief 开启微信支付
     */
    public boolean AppPay(final String UrlPara, final String UrlPart, final String UrlBase) {
        // When WeChat is missing, the method shows a long toast, reports "fail" and returns false;
        // true only means the request was started, since the HTTP call and sendReq finish later on
        // other threads.
        if (!api.isWXAppInstalled()) {
            new UtilsToast(mContext,"您还未安装微信客户端").show(Toast.LENGTH_LONG, Gravity.CENTER);
            setMessages("fail");
            return false;
        }
        WXPayHttp(UrlPara, UrlPart, UrlBase);
        return true;
    }
    /**
     * @brief 开启微信支付Http请求
     */
    private void WXPayHttp(final String UrlPara, final String UrlPart, final String UrlBase) {
        // The task only builds the client and enqueues the call, so it returns almost at once; the
        // response and failure callbacks run later on OkHttp's threads.
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
            @SuppressLint("CheckResult")
            @Override
            public Object run() {
                try {
                    // The URL is UrlBase + UrlPart + "?" + UrlPara with no encoding added, so
                    // UrlPara must already be a valid query string such as "a=1&b=2".
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                    // 发送GET请求
                    Request request = new Request.Builder().url(UrlBase + UrlPart+"?" + UrlPara).build();

                    UtilLog.debug("asd", UrlBase + UrlPart+"?" + UrlPara);

                    Log.d(TAG, "========== 开始请求微信支付接口 ==========");
                    Log.d(TAG, "请求URL: " + UrlBase + UrlPart + "?" + UrlPara);


                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // The body must be JSON whose "result" field is itself a
                                // JSON-encoded string, hence the second parse; any missing key
                                // throws JSONException, which is logged and ends handling without
                                // calling sendReq or the listener.
                                String jsonResult = response.body().string();
                                Log.d(TAG, "服务器返回数据: " + jsonResult);

                                JSONObject wbody = new JSONObject(jsonResult);
                                String result = wbody.getString("result");

                                JSONObject json = new JSONObject(result);
                                Log.d(TAG, "解析支付参数成功");
                                Log.d(TAG, "appid: " + json.getString("appid"));
                                Log.d(TAG, "partnerid: " + json.getString("partnerid"));
                                Log.d(TAG, "prepayid: " + json.getString("prepayid"));
                                Log.d(TAG, "out_trade_no: " + json.getString("out_trade_no"));

                                //appid 应用id partnerid 商户号 prepayid 预支付会话id noncestr 随机字符串
                                PayReq req = new PayReq();//封装好的preq对象
                                // All seven PayReq fields are copied verbatim from the server
                                // object, so the server must send exactly these keys.
                                req.appId = json.getString("appid");
                                req.partnerId = json.getString("partnerid");
                                req.prepayId = json.getString("prepayid");
                                req.nonceStr = json.getString("noncestr");
                                req.timeStamp = json.getString("timestamp");
                                req.packageValue = json.getString("package");
                                req.sign = json.getString("sign");
                                // The order number is stored before sendReq, so PayInfo already
                                // holds it while WeChat's payment screen is open.
                                PayInfo.getInstance().setO_id(json.getString("out_trade_no"));

                                Log.d(TAG, "准备调起微信支付...");
                                // sendReq only reports whether the request was handed to WeChat;
                                // the payment outcome is not observed here.
                                boolean sendResult = api.sendReq(req);
                                Log.d(TAG, "微信支付调起结果: " + sendResult);

                            } catch (JSONException e) {
                                Log.e(TAG, "JSON解析异常: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e(TAG, "网络请求失败: " + e.getMessage());

                            // Timeouts and connection failures re-enqueue a copy of the same
                            // request with this same callback, so a retry happens each time either
                            // error recurs; other IOExceptions are only logged and the listener is
                            // not told.
                            if (e instanceof SocketTimeoutException) {
                                client.newCall(call.request()).enqueue(this);//再来一次
                                Log.w(TAG, "超时异常");
                            }
                            if (e instanceof ConnectException) {
                                client.newCall(call.request()).enqueue(this);//再来一次
                                Log.w(TAG, "连接异常");
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "什么情况");
                    e.printStackTrace();
                }
                // The task's own result is whatever the base Task.run returns; the real work
                // continues in the enqueued callbacks.
                return super.run();
            }
        });
    }


}
