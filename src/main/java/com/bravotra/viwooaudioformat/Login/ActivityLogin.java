/*
 * Sends the trimmed phone number to the login service, and one of three callbacks handles the
 * reply. On success the user id is read from BeanUserInfo and saved under user_id. The personal
 * page is then marked logged in, an optional one-shot action runs, and the screen closes. On
 * timeout or error the screen only shows a toast and stays open, so the user can try again.
 */
package com.bravotra.viwooaudioformat.Login;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.viwooaudioformat.Fragment.FragmentPersonNew;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitManage;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitOKHttp;
import com.bravotra.viwooaudioformat.MyApplication;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Utils.UtilsToast;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

/**
 * 手机号登录：成功后用户数据来自服务器，user_id 存入偏好设置，需要时执行 loginBehavior；被拒绝时提示原因。
 */
public class ActivityLogin extends AppCompatActivity {
    //登录成功后是否执行 loginBehavior（执行一次后复位）
    public static boolean doSomethingAfterLogin = false;
    /**
     * Static, so it lasts across screens. Success clears only doSomethingAfterLogin and leaves
     * this reference in place.
     */
    public static ILogin.LoginBehavior loginBehavior;

    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_login_phone);
        findViewById(R.id.iv_login_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The number is only trimmed, with no format check, so an empty field is still sent.
        String phone = etPhone.getText().toString().trim();
        RetrofitOKHttp.LoginHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newLoginParam(phone), new ILogin.GetUserDataCallBack() {
            @Override
            public void success() {
                // apply() writes in the background, so the stored id may reach disk after finish
                // has run.
                MyApplication.getInstance().getSharedPreferences().edit().putString("user_id", BeanUserInfo.getInstance().getU_id()).apply();
                FragmentPersonNew.updateLoginState(true);
                new UtilsToast(ActivityLogin.this, "登录成功").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                if (doSomethingAfterLogin && loginBehavior != null) {
                    // The flag is cleared before the call, so the action runs at most once for
                    // each time the flag is set.
                    doSomethingAfterLogin = false;
                    loginBehavior.afterLogin();
                }
                finish();
            }

            @Override
            public void overTime() {
                new UtilsToast(ActivityLogin.this, "网络请求超时，请检查网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }

            @Override
            public void error(String message) {
                new UtilsToast(ActivityLogin.this, "登录失败：" + message).show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
    }
}
