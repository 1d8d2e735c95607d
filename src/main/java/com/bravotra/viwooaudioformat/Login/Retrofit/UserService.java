package com.bravotra.viwooaudioformat.Login.Retrofit;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 用户接口：登录与用户数据，两者都返回 {"code":200,"result":用户数据}。
 */
public interface UserService {
    @GET("Index/WapAppUser/GetUserData")
    Call<ResponseBody> getUserData(@QueryMap Map<String, String> params);

    @GET("Index/WapAppUser/Login")
    Call<ResponseBody> login(@QueryMap Map<String, String> params);
}
