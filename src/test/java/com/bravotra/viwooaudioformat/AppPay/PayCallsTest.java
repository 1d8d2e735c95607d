/*
 * Calls HandleUninstallPayUtil and PayComfirm directly, with a StandInServer started before and
 * stopped after each test so the network calls have somewhere to go.
 */
package com.bravotra.viwooaudioformat.AppPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.bravotra.standin.StandInServer;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Support;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The pay package's public calls with no caller in the tree. */
@RunWith(RobolectricTestRunner.class)
public class PayCallsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void formatNumber() {
        // A price gets 元 appended, ".00" is dropped, other decimals are kept, and text that is not
        // a number passes through unchanged.
        assertEquals("12.50元", HandleUninstallPayUtil.formatNumber("12.50"));
        assertEquals("12元", HandleUninstallPayUtil.formatNumber("12.00"));
        assertEquals("abc元", HandleUninstallPayUtil.formatNumber("abc"));
    }

    @Test
    public void checkUninstallApiAllowsOfflineAndFollowsServerAuthority() {
        // With Robolectric's default active network the check asks the server, and here the answer
        // is false.
        assertFalse(HandleUninstallPayUtil.checkUninstallAPI(RuntimeEnvironment.getApplication()));
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the check returns true, so being offline does not block the
        // uninstall flow.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(HandleUninstallPayUtil.checkUninstallAPI(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void payComfirmPostsFormAndKeepsResult() throws Exception {
        Support.login("13800000003");
        HashMap<String, String> params = new HashMap<>();
        params.put("u_id", BeanUserInfo.getInstance().getU_id());
        // Posts the params to the given path on the running server's base URL; the reply ends up
        // in PayInfo later, so the test waits for the message to appear.
        PayComfirm.PayComfirmHttp(params, "/Index/WapAppUser/GetUserData", server.url());
        Support.waitFor(() -> PayInfo.getInstance().getMessage() != null);
        // The stored message is the server's JSON reply, which must carry the same u_id that was
        // sent.
        assertEquals(BeanUserInfo.getInstance().getU_id(), new JSONObject(PayInfo.getInstance().getMessage()).getString("u_id"));
    }
}
