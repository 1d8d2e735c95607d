package com.bravotra.viwooaudioformat.Login.Retrofit;

import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Login.ILogin;

import org.json.JSONObject;

import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户数据请求：服务器返回的用户数据写入 BeanUserInfo 后回调 success；拒绝时回调 error(服务器的提示)。
 */
public class RetrofitOKHttp {

    public static void GetUserDataHttp(UserService service, Map<String, String> params, ILogin.GetUserDataCallBack callBack) {
        userDataCall(service.getUserData(params), callBack);
    }

    public static void LoginHttp(UserService service, Map<String, String> params, ILogin.GetUserDataCallBack callBack) {
        userDataCall(service.login(params), callBack);
    }

    private static void userDataCall(Call<ResponseBody> call, ILogin.GetUserDataCallBack callBack) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.isSuccessful() ? response.body().string() : "{}");
                    if (json.optInt("code") == 200) {
                        BeanUserInfo.getInstance().setUserData(json.getJSONObject("result"));
                        callBack.success();
                    } else {
                        callBack.error(json.optString("msg", "请求失败：" + response.code()));
                    }
                } catch (Exception e) {
                    callBack.error(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    callBack.overTime();
                } else {
                    callBack.error(t.toString());
                }
            }
        });
    }
}
