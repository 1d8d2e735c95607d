package com.bravotra.viwooaudioformat.Productservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravotra.standin.StandInServer;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Support;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The APK code on the clipboard is kept only when the server confirms that very code for this device. */
@RunWith(RobolectricTestRunner.class)
public class ApkCodeConfirmUtilTest {
    private StandInServer server;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("apk_code_test", Context.MODE_PRIVATE);
        // The digits in this name are the code the first test registers on the server.
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("apk", "app_43812345678.apk"));
    }

    @After
    public void tearDown() {
        server.stop();
        // BeanUserInfo is a process-wide singleton, so the pack name is cleared to keep it out of
        // later tests.
        BeanUserInfo.getInstance().setPack_name(null);
    }

    private void confirm() throws Exception {
        // An array lets the lambda set the flag; waitFor pumps the main looper until the
        // completion callback runs.
        boolean[] done = {false};
        // m1 is the same key the tests register codes under on the server.
        ApkCodeConfirmUtil.initFromClipboardOnce(context, prefs, 1, "m1", () -> done[0] = true);
        Support.waitFor(() -> done[0]);
    }

    @Test
    public void storesCodeTheServerConfirms() throws Exception {
        server.registerApkCode("m1", "43812345678");
        confirm();
        assertEquals("12345678", prefs.getString("numberString", null));
        assertEquals("12345678", BeanUserInfo.getInstance().getPack_name());
    }

    @Test
    public void storesNothingWhenServerConfirmsAnother() throws Exception {
        server.registerApkCode("m1", "43887654321");
        confirm();
        // The server confirms 43887654321, not the clipboard's code, so nothing is stored.
        assertNull(prefs.getString("numberString", null));
    }
}
