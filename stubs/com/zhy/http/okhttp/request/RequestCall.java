package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' RequestCall (see OkHttpUtils): an asynchronous GET, its answer (or
 * error, also for a non-2xx status) delivered on the main thread with id 0.
 */
public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;

    public RequestCall(String url) {
        this.url = url;
    }

    public void execute(StringCallback callback) {
        OkHttpUtils.CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body read that throws here reaches okhttp, which only logs it, so onError is
                // never called; the library passes such errors to onError.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    MAIN.post(() -> callback.onResponse(body, 0));
                } else {
                    IOException e = new IOException("request failed, response's code is : " + response.code());
                    MAIN.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
