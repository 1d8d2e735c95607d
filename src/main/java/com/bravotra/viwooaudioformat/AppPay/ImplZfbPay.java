/*
 * Starts Alipay app payments. AppPay fetches a signed order string from the server on a
 * JobExecutor task, records its order number in PayInfo, and passes the string to the Alipay SDK's
 * PayTask.payV2. The result map is posted to a Handler created in the constructor, which maps the
 * status to 1 or -1 and calls the PayResultListener. The listener must be set before a payment
 * finishes, because the handler calls it directly.
 */
package com.bravotra.viwooaudioformat.AppPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bravotra.viwooaudioformat.JobExecutor;
import com.bravotra.viwooaudioformat.Utils.UtilLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @brief 支付宝支付
 */

public class ImplZfbPay {

    private final static String TAG = "ImplZfbPay";
    /**
     * The Message.what value the handler acts on; messages with any other value are ignored.
     */
    private final static int SDK_PAY_FLAG = 1;

    /**
     * The Activity passed to PayTask, which the SDK uses to show its payment screen.
     */
    private Activity mactivity;
    private Handler mHandler;

    public interface PayResultListener {
        void onPayResponse(int code);
    }

    private PayResultListener payResultListener;

    public void setPayResultListener(PayResultListener p) {
        payResultListener = p;
    }

    public ImplZfbPay(Activity activity) {
        this.mactivity = activity;
        // The no-argument Handler binds to the Looper of the constructing thread, so the object
        // must be built on a thread with a Looper, normally the main thread, and the listener then
        // runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // msg.obj is the Map returned by payV2; PayResult reads the status out of
                        // it.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        Log.w(TAG, "handleMessage: " + resultInfo );
                        // Status 9000, 8000, 6004 or 6001 reports 1, and any other status reports
                        // -1; for example "4000" gives -1.
                        if (TextUtils.equals(resultInfo, "9000") || TextUtils.equals(resultInfo, "8000") || TextUtils.equals(resultInfo, "6004") || TextUtils.equals(resultInfo, "6001")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            payResultListener.onPayResponse(1);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            payResultListener.onPayResponse(-1);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * @brief 开启支付宝支付
     */
    public void AppPay(String UrlPara, String UrlPart,String UrlBase) {
        // Only starts the request; nothing is returned, and the outcome arrives later through the
        // listener.
        ZFBPayHttp(UrlPara, UrlPart, UrlBase);
    }

    /**
     * @brief 开启支付宝支付Http请求
     */
    private void ZFBPayHttp(final String UrlPara, final String UrlPart, final String UrlBase) {
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
            @Override
            public Object run() {
                try {
                    // The request URL is UrlBase + UrlPart + "?" + UrlPara with no encoding added,
                    // so UrlPara must already be a valid query string.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                    // 发送GET请求
                    Request request = new Request.Builder().url(UrlBase + UrlPart + "?" + UrlPara).build();

                    UtilLog.debug("asd", UrlBase + UrlPart + "?" + UrlPara);

                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // 读取支付宝返回的原始数据
                                String rawResponse = Objects.requireNonNull(response.body()).string();
                                Log.d(TAG, "支付宝接口返回原始数据: " + rawResponse);

                                JSONObject wbody = new JSONObject(rawResponse);
                                String result = wbody.getString("result");
                                // The result field is URL-encoded; the decoded copy is used only
                                // to read the order number, while payV2 below gets the original
                                // encoded string.
                                String decoded = URLDecoder.decode(result);
                                Log.d(TAG, "支付宝接口URL解码后: " + decoded);

                                // Takes the text from the first "{" through the first "}", so a
                                // decoded string like
                                // biz_content={"out_trade_no":"A1","total_amount":"1"}&sign=x
                                // yields that JSON object; a nested object would be cut short, and
                                // a missing brace makes substring throw.
                                String orderJson = decoded.substring(decoded.indexOf("{"), decoded.indexOf("}") + 1);
                                JSONObject json = new JSONObject(orderJson);
                                Log.d(TAG, "支付宝订单信息: " + json);

                                PayInfo.getInstance().setO_id(json.getString("out_trade_no"));
                                Log.d(TAG, "支付宝订单号: " + json.getString("out_trade_no"));

                                // 使用未解码的原始订单串调起支付
                                PayTask alipay = new PayTask(mactivity);
                                // payV2 blocks until the Alipay flow returns; it runs on OkHttp's
                                // callback thread, so the UI thread is not blocked, and its map
                                // then goes to mHandler.
                                Map<String, String> map = alipay.payV2(result, true);
                                Log.d(TAG, "支付宝支付结果: " + map.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = map;
                                mHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Timeouts and connection failures re-enqueue a copy of the same
                            // request with this same callback, repeating each time either error
                            // recurs; other IOExceptions are dropped silently.
                            if (e instanceof SocketTimeoutException) {
                                client.newCall(call.request()).enqueue(this);//再来一次
                                Log.w("TAG", "超时异常");
                            }
                            if (e instanceof ConnectException) {
                                client.newCall(call.request()).enqueue(this);//再来一次
                                Log.w("TAG", "连接异常");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The task's result is whatever the base Task.run returns; the payment itself
                // continues in the enqueued callbacks.
                return super.run();
            }
        });
    }

}
