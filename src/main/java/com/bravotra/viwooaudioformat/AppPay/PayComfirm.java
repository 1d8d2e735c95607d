/*
 * Sends a form-encoded POST with the given parameters to UrlBase + UrlPart. When the JSON reply
 * has code 200, it stores the reply's "result" string in PayInfo as the message. Everything runs
 * in the background and nothing is returned, so callers read the outcome from PayInfo later.
 */
package com.bravotra.viwooaudioformat.AppPay;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 支付确认
 */

public class PayComfirm {

    public  static void PayComfirmHttp(final HashMap<String, String> UrlPara, final String UrlPart, final String UrlBase) {
        // The new thread only builds and enqueues the request, then ends; the reply is handled on
        // OkHttp's callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new  OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    // Every map entry becomes a form field, in HashMap iteration order; a null
                    // value makes requireNonNull throw, the outer catch logs it, and no request is
                    // sent.
                    for (String str : UrlPara.keySet()) {
                        formBodyBuilder.add(str, Objects.requireNonNull(UrlPara.get(str)));
                        Log.w("PayComfirm", str+":"+UrlPara.get(str));
                    }
                    //带参的请求body
                    FormBody formBody = formBodyBuilder.build();
                    // 发送POST请求
                    Request request = new Request.Builder()
                            .url(UrlBase + UrlPart)
                            .post(formBody)
                            .build();
                    client.newCall(request).enqueue(new Callback(){
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String wbody = response.body().string();
                            try {
                                JSONObject object =new JSONObject(wbody);
                                // Any other code, or a body that is not JSON or lacks these keys,
                                // leaves PayInfo's previous message unchanged, so the log below
                                // may show an older value.
                                if (object.getInt("code")==200){
                                    String message =object.getString("result");
                                    PayInfo.getInstance().setMessage(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.w("PayComfirm", "返回结果"+PayInfo.getInstance().getMessage());
                            Log.w("PayComfirm", "返回结果"+wbody);
                        }
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Timeouts and connection failures re-enqueue the same request with
                            // this same callback, repeating each time either error recurs; other
                            // IOExceptions are ignored and PayInfo is not touched.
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

                }catch (Exception e){
                    Log.w("TAG", "什么情况");
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
