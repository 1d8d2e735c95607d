package com.bravotra.viwooaudioformat.Login;

/**
 * 登录相关的回调。
 */
public interface ILogin {
    /** 刷新用户数据的结果 */
    interface GetUserDataCallBack {
        void success();

        void overTime();

        void error(String message);
    }

    /** 免密登录：得到带登录态的页面地址 */
    interface SecFreeLoginCall {
        void success(String freeLoginUrl);

        void fail(String tip);
    }

    /** 登录成功后要做的事（ActivityLogin.loginBehavior） */
    interface LoginBehavior {
        void afterLogin();
    }
}
