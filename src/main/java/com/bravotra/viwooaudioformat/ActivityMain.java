package com.bravotra.viwooaudioformat;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bravotra.viwooaudioformat.Fragment.FragmentMain;
import com.bravotra.viwooaudioformat.Fragment.FragmentPersonNew;
import com.bravotra.viwooaudioformat.Productservice.ProServiceOkHttp;

/**
 * 启动页：首页（FragmentMain）和我的（FragmentPersonNew），用 hide/show 切换。
 */
public class ActivityMain extends AppCompatActivity implements View.OnClickListener {
    private Fragment fragmentMain;
    private Fragment fragmentPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ProServiceOkHttp.initServiceConfig();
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
        findViewById(R.id.tab_main).setSelected(true);
    }

    @Override
    public void onClick(View v) {
        boolean showMain = v.getId() == R.id.tab_main;
        findViewById(R.id.tab_main).setSelected(showMain);
        findViewById(R.id.tab_mine).setSelected(!showMain);
        getSupportFragmentManager().beginTransaction()
                .show(showMain ? fragmentMain : fragmentPerson)
                .hide(showMain ? fragmentPerson : fragmentMain)
                .commit();
    }
}
