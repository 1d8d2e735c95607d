/*
 * Robolectric tests of the launcher activity. They cover the home and mine pages as tagged
 * fragments, switching tabs, the mine page's login text and entry links, keeping the selected tab
 * after a rebuild, and whether a stored sign-in is restored at start. Clicks post work to the main
 * looper, so each test idles it before checking visibility or text.
 */
package com.bravotra.viwooaudioformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravotra.viwooaudioformat.AppPay.ActivityNewPay;
import com.bravotra.viwooaudioformat.AppPay.ExchangeActivity;
import com.bravotra.viwooaudioformat.Fragment.FragmentPersonNew;
import com.bravotra.viwooaudioformat.Function.ActivityRecordNew;
import com.bravotra.standin.StandInServer;
import com.bravotra.viwooaudioformat.Login.ActivityLogin;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Other.SetNewPathActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void startsOnTheHomePageAndSwitchesToTheMinePage() {
        // setup takes the activity through create, start and resume and makes it visible, so
        // fragment visibility and isShown give meaningful results.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("main");
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("person");
        assertTrue(home.isVisible());
        assertFalse(mine.isVisible());
        // Every home-page entry must be on screen at start, not merely present in the view tree.
        for (int id : new int[]{R.id.banner, R.id.ll_audio_get_voice, R.id.ll_audio_get_acc, R.id.ll_video_get_voice,
                R.id.ll_video_get_acc, R.id.ll_get_audio, R.id.ll_share_video, R.id.main_try_button_layout}) {
            assertTrue(activity.findViewById(id).isShown());
        }

        // The same Fragment objects found at start are checked after each switch, so switching
        // tabs must keep both fragments rather than replace them.
        activity.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(mine.isVisible());
        assertFalse(home.isVisible());

        activity.findViewById(R.id.tab_main).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isVisible());
    }

    @Test
    public void minePageShowsTheLoginStateAndOpensItsEntries() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        TextView state = activity.findViewById(R.id.tv_login_state);
        View login = activity.findViewById(R.id.person_login);

        // updateLoginState is static and is called directly, with no real login, to check both
        // texts and that the login entry hides while signed in.
        FragmentPersonNew.updateLoginState(true);
        ShadowLooper.idleMainLooper();
        assertEquals("已登录", state.getText().toString());
        assertEquals(View.GONE, login.getVisibility());
        FragmentPersonNew.updateLoginState(false);
        ShadowLooper.idleMainLooper();
        assertEquals("未登录", state.getText().toString());

        login.performClick();
        // Each click must start exactly the named activity. getNextStartedActivity removes the
        // intent it returns, so each check sees only the intent from the latest click.
        assertEquals(ActivityLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.person_music_path).performClick();
        assertEquals(SetNewPathActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.person_exchange).performClick();
        assertEquals(ExchangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.person_vip).performClick();
        assertEquals(ActivityNewPay.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.person_record).performClick();
        assertEquals(ActivityRecordNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRebuiltLauncherKeepsTheMinePage() {
        ActivityController<ActivityMain> first = Robolectric.buildActivity(ActivityMain.class).setup();
        first.get().findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        Bundle saved = new Bundle();
        // Saving state before destroy fills the Bundle that is passed to the rebuilt activity's
        // setup.
        first.pause().stop().saveInstanceState(saved).destroy();
        // what Android hands the launcher when it rebuilds it, e.g. after it ended the process
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup(saved).get();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("main");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("person").isVisible());
        assertFalse(home.isVisible());
        // Tab selection must be restored along with fragment visibility.
        assertTrue(activity.findViewById(R.id.tab_mine).isSelected());
        assertFalse(activity.findViewById(R.id.tab_main).isSelected());

        activity.findViewById(R.id.tab_main).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isVisible());
    }

    /**
     * Clears the in-memory user and the login text, then opens a fresh launcher on the mine page,
     * so any login text seen afterwards can only come from start-up.
     */
    private static TextView restartedMinePage() {
        BeanUserInfo.getInstance().resetUser();
        FragmentPersonNew.updateLoginState(false);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.tv_login_state);
    }

    @Test
    public void aStoredSignInIsRestoredAtStart() throws Exception {
        // Loopback server on a free port that counts requests to the user-data path and sends no
        // reply.
        HttpServer probe = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger userDataAsked = new AtomicInteger();
        probe.createContext("/Index/WapAppUser/GetUserData", ex -> { userDataAsked.incrementAndGet(); ex.close(); });
        probe.start();
        // urlBase is a static field; pointing it at the probe sends start-up requests there.
        APPInfo.AppID.urlBase = "http://localhost:" + probe.getAddress().getPort();
        TextView state = restartedMinePage();
        // The sleep gives any background request time to reach the probe before the count is read.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        probe.stop(0);
        // With no stored sign-in, start-up must not ask for user data and must show the signed-out
        // text.
        assertEquals(0, userDataAsked.get());
        assertEquals("未登录", state.getText().toString());

        StandInServer server = Support.startServer();
        try {
            // Signing in through the login page stores a sign-in. The fresh launcher after it must
            // restore the signed-in state, with isVIP false.
            ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
            ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000005");
            login.findViewById(R.id.btn_login).performClick();
            Support.waitFor(login::isFinishing);
            TextView restored = restartedMinePage();
            Support.waitFor(() -> "已登录".equals(restored.getText().toString()));
            assertTrue(BeanUserInfo.isSuccessLogin());
            assertFalse(BeanUserInfo.isVIP());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running for
            // later tests.
            server.stop();
        }
    }
}
