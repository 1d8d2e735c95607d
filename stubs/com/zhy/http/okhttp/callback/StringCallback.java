package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Stand-in for okhttputils' StringCallback (see OkHttpUtils).
 */
public abstract class StringCallback {
    /**
     * The library's callback also has onBefore, onAfter and inProgress; these two are all here.
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
