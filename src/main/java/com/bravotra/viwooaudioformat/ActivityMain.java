/*
 * Hosts two tabs, home and mine, as fragments that both stay added to one container and are
 * switched by hiding one and showing the other, so each keeps its state. On start it prepares the
 * product service config and then, if a user id was saved, fetches that user's data in the
 * background and marks the mine tab as logged in on success. A custom fragment factory lets the
 * system rebuild the home fragment when the activity is recreated.
 */
package com.bravotra.viwooaudioformat;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.bravotra.viwooaudioformat.Fragment.FragmentMain;
import com.bravotra.viwooaudioformat.Fragment.FragmentPersonNew;
import com.bravotra.viwooaudioformat.Login.ILogin;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitManage;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitOKHttp;
import com.bravotra.viwooaudioformat.Productservice.ProServiceOkHttp;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

/**
 * 启动页：首页（FragmentMain）和我的（FragmentPersonNew），用 hide/show 切换。
 */
public class ActivityMain extends AppCompatActivity implements View.OnClickListener {
    private Fragment fragmentMain;
    private Fragment fragmentPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 系统重建本页时也由本页创建 FragmentMain（它只有带 Context 的构造）
        getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @NonNull
            @Override
            public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
                return className.equals(FragmentMain.class.getName()) ? new FragmentMain(ActivityMain.this)
                        : super.instantiate(classLoader, className);
            }
        });
        // This call comes after setFragmentFactory because saved fragments are restored inside it,
        // and restoring FragmentMain needs the factory.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ProServiceOkHttp.initServiceConfig();
        restoreLogin();
        // After a recreation both fragments are found again by their tags. Only on a first start,
        // when no "main" fragment exists, are both created, with the mine one added hidden, and
        // commitNow applies this at once so isHidden below is accurate.
        fragmentMain = getSupportFragmentManager().findFragmentByTag("main");
        fragmentPerson = getSupportFragmentManager().findFragmentByTag("person");
        if (fragmentMain == null) {
            fragmentMain = new FragmentMain(this);
            fragmentPerson = new FragmentPersonNew();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, fragmentMain, "main")
                    .add(R.id.main_container, fragmentPerson, "person")
                    .hide(fragmentPerson)
                    .commitNow();
        }
        findViewById(R.id.tab_main).setOnClickListener(this);
        findViewById(R.id.tab_mine).setOnClickListener(this);
        // Highlights the tab of whichever fragment is visible, which after a recreation may be the
        // mine tab.
        selectTab(!fragmentMain.isHidden());
    }

    private void selectTab(boolean showMain) {
        findViewById(R.id.tab_main).setSelected(showMain);
        findViewById(R.id.tab_mine).setSelected(!showMain);
    }

    /** 保存过登录（user_id）时，向服务器取回该用户的数据，成功则我的页显示已登录。 */
    private void restoreLogin() {
        String uId = MyApplication.getInstance().getSharedPreferences().getString("user_id", null);
        // No saved id means no request is made, and the mine tab keeps its logged-out default.
        if (uId == null) {
            return;
        }
        RetrofitOKHttp.GetUserDataHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newGetUserDataParam(uId), new ILogin.GetUserDataCallBack() {
            @Override
            public void success() {
                FragmentPersonNew.updateLoginState(true);
            }

            // Timeouts and errors are ignored, so the mine tab stays logged out.
            @Override
            public void overTime() {
            }

            @Override
            public void error(String message) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two tab views register this listener, so any id other than tab_main means the
        // mine tab.
        boolean showMain = v.getId() == R.id.tab_main;
        selectTab(showMain);
        getSupportFragmentManager().beginTransaction()
                .show(showMain ? fragmentMain : fragmentPerson)
                .hide(showMain ? fragmentPerson : fragmentMain)
                .commit();
    }
}
