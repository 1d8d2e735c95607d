/*
 * Shows the mine tab with the login state and entries for login, membership, music path, exchange
 * and recording. The login state is a static flag shared by all instances, so updateLoginState can
 * be called from anywhere, even before any view exists. The fragment whose view is live is kept in
 * a static reference and is refreshed through a post to its view.
 */
package com.bravotra.viwooaudioformat.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bravotra.viwooaudioformat.AppPay.ActivityNewPay;
import com.bravotra.viwooaudioformat.AppPay.ExchangeActivity;
import com.bravotra.viwooaudioformat.Function.ActivityRecordNew;
import com.bravotra.viwooaudioformat.Login.ActivityLogin;
import com.bravotra.viwooaudioformat.Other.SetNewPathActivity;
import com.bravotra.viwooaudioformat.R;

/**
 * 我的：登录状态，以及登录、会员、音乐库路径设置、兑换、录音的入口。
 */
public class FragmentPersonNew extends Fragment implements View.OnClickListener {
    /**
     * Static, so a state set before the view is built still shows once onCreateView runs.
     */
    private static boolean isLogin = false;
    private static FragmentPersonNew current;
    private TextView tvLoginState;
    private View loginEntry;

    /** 登录状态变了（登录成功、退出登录）时调用，我的页随之更新。 */
    public static void updateLoginState(boolean login) {
        isLogin = login;
        if (current != null && current.tvLoginState != null) {
            // Posting runs the refresh on the UI thread even when the caller is on another thread.
            current.tvLoginState.post(current::showLoginState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_person_new, container, false);
        tvLoginState = rootView.findViewById(R.id.tv_login_state);
        loginEntry = rootView.findViewById(R.id.person_login);
        loginEntry.setOnClickListener(this);
        rootView.findViewById(R.id.person_vip).setOnClickListener(this);
        rootView.findViewById(R.id.person_music_path).setOnClickListener(this);
        rootView.findViewById(R.id.person_exchange).setOnClickListener(this);
        rootView.findViewById(R.id.person_record).setOnClickListener(this);
        // Set before showLoginState so any update arriving from now on reaches this view.
        current = this;
        showLoginState();
        return rootView;
    }

    private void showLoginState() {
        tvLoginState.setText(isLogin ? "已登录" : "未登录");
        // Logged-in users don't see the login entry.
        loginEntry.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if it still points here, so a newer view's reference isn't dropped.
        if (current == this) {
            current = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.person_login) {
            startActivity(new Intent(getActivity(), ActivityLogin.class));
        } else if (id == R.id.person_vip) {
            ActivityNewPay.sFragmentCreatePayAc(this);
        } else if (id == R.id.person_music_path) {
            startActivity(new Intent(getActivity(), SetNewPathActivity.class));
        } else if (id == R.id.person_exchange) {
            startActivity(new Intent(getActivity(), ExchangeActivity.class));
        } else if (id == R.id.person_record) {
            startActivity(new Intent(getActivity(), ActivityRecordNew.class));
        }
    }
}
