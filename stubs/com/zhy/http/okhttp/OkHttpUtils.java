package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for hongyangAndroid's okhttputils (not served on Maven Central): only the GET calls
 * the app makes, run through okhttp3, the result handed to the main thread.
 */
public class OkHttpUtils {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
