package com.bravotra.viwooaudioformat.Login.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.bravotra.viwooaudioformat.APPInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Retrofit 服务，指向 APPInfo.AppID.urlBase，回调在主线程。
 */
public class RetrofitManage {
    private static final RetrofitManage instance = new RetrofitManage();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static RetrofitManage getInstance() {
        return instance;
    }

    public UserService GetUserDataService() {
        return new Retrofit.Builder()
                .baseUrl(APPInfo.AppID.urlBase + "/")
                .client(client)
                .callbackExecutor(mainHandler::post)
                .build()
                .create(UserService.class);
    }
}
