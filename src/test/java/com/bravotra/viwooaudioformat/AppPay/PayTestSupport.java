package com.bravotra.viwooaudioformat.AppPay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravotra.standin.StandInServer;
import com.bravotra.viwooaudioformat.APPInfo;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Login.ILogin;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitManage;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitOKHttp;
import com.bravotra.viwooaudioformat.Productservice.ProServiceInfo;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The stand-in server for the app's server calls, a signed-out user, and waiting on the main looper. */
public class PayTestSupport {
    public static StandInServer startServer() throws IOException {
        StandInServer server = StandInServer.start(Files.createTempDirectory("standin").toFile(), 0);
        APPInfo.AppID.urlBase = APPInfo.AppID.dataPbeBase = server.url();
        APPInfo.AppID.wc_exchange = server.url() + "/exchange/index";
        BeanUserInfo.getInstance().resetUser();
        ProServiceInfo.getInstance().setConfig(new JSONObject());
        return server;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Signs in through the stand-in (an ordinary user). */
    public static void login(String phone) throws InterruptedException {
        boolean[] done = {false};
        RetrofitOKHttp.LoginHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newLoginParam(phone), new ILogin.GetUserDataCallBack() {
            public void success() { done[0] = true; }
            public void overTime() { }
            public void error(String message) { }
        });
        waitFor(() -> done[0]);
    }
}
