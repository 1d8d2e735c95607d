package com.bravotra.viwooaudioformat.AppPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotra.standin.StandInServer;
import com.bravotra.viwooaudioformat.Login.ActivityLogin;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Productservice.ProServiceInfo;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Support;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

/** The VIP page against the stand-in server: login hand-off, WeChat and Alipay ordering, the signed URL, leaving. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewPayTest {
    private static final String WX = "{\"p_id\":\"1\",\"price\":\"18\",\"p_package\":\"月度会员\",\"pt_id\":\"51\",\"is_auto\":\"0\"}";
    private static final String ZFB = "{\"p_id\":\"2\",\"price\":\"68\",\"p_package\":\"年度会员\",\"pt_id\":\"53\",\"is_auto\":\"0\"}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityNewPay payPage() {
        return Robolectric.buildActivity(ActivityNewPay.class).setup().get();
    }

    private static WebView web(ActivityNewPay page) {
        return page.findViewById(R.id.np_web);
    }

    private static ActivityNewPay.NewAndroidToJs js(ActivityNewPay page) {
        return (ActivityNewPay.NewAndroidToJs) shadowOf(web(page)).getJavascriptInterface("pay");
    }

    @Test
    public void dubPayLoggedOutOpensLoginAndReloadsAfterLogin() throws Exception {
        ActivityNewPay page = payPage();
        String before = shadowOf(web(page)).getLastLoadedUrl();
        js(page).dubPay(WX);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), intent.getComponent().getClassName());

        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        login.findViewById(R.id.btn_login).performClick();
        Support.waitFor(login::isFinishing);

        String after = shadowOf(web(page)).getLastLoadedUrl();
        assertNotEquals(before, after);
        assertEquals(BeanUserInfo.getInstance().getU_id(), Uri.parse(after).getQueryParameter("u_id"));
        assertEquals("1", Uri.parse(after).getQueryParameter("p_id"));
        assertFalse(BeanUserInfo.isVIP());
        assertFalse(page.isFinishing());
    }

    @Test
    public void loginRefusalIsShown() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("123");
        login.findViewById(R.id.btn_login).performClick();
        Support.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败：请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(BeanUserInfo.isSuccessLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatNotInstalledEndsUnpaid() throws Exception {
        Support.login("13800000001");
        ActivityNewPay page = payPage();
        js(page).dubPay(WX);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayImproveActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("is_pay_success", true));
        PayImproveActivity result = Robolectric.buildActivity(PayImproveActivity.class, intent).setup().get();
        assertTrue(((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString().contains("未完成"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void alipayOrdersFromServerAndSdkFailureEndsUnpaid() throws Exception {
        Support.login("13800000002");
        ActivityNewPay page = payPage();
        // the Alipay SDK refuses calls within 3 s of the clock's start as repeated
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        js(page).dubPay(ZFB);
        Support.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayInfo.getInstance().getO_id().startsWith("SI"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayImproveActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("is_pay_success", true));
        assertFalse(BeanUserInfo.isVIP());
    }

    @Test
    public void clientSuccessReportGoesToServerConfirmationWhichAnswersUnpaid() throws Exception {
        Support.login("13800000004");
        ActivityNewPay page = payPage();
        PayInfo.getInstance().setO_id("SI1");
        // what WeChat's result receiver reports after its own payment page
        ImplWxPay.setMessages("success");
        Support.waitFor(() -> "通知后台失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PayInfo.getInstance().getO_id());
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("is_pay_success", true));
        assertFalse(BeanUserInfo.isVIP());
        assertFalse(page.isFinishing());
    }

    @Test
    public void payUrlSignCoversSortedParamsAndChangesWithNonce() throws Exception {
        ActivityNewPay page = payPage();
        String first = shadowOf(web(page)).getLastLoadedUrl();
        // the network coming back reloads the page in the same activity
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(null);
        shadowOf(Looper.getMainLooper()).idle();
        String second = shadowOf(web(page)).getLastLoadedUrl();
        assertTrue(first.startsWith(server.url() + "/common/commonTemplatePay?"));
        for (String url : new String[]{first, second}) {
            Uri uri = Uri.parse(url);
            StringBuilder plain = new StringBuilder();
            for (String name : new TreeMap<String, String>() {{ for (String n : uri.getQueryParameterNames()) put(n, n); }}.keySet()) {
                if (!name.equals("sign")) plain.append(name).append('=').append(uri.getQueryParameter(name)).append('&');
            }
            assertEquals(UtilsUrlParam.stringToMD5(plain + "key=YOUR_PBE_KEY").toUpperCase(), uri.getQueryParameter("sign"));
        }
        assertNotEquals(Uri.parse(first).getQueryParameter("nonce_str"), Uri.parse(second).getQueryParameter("nonce_str"));
        assertNotEquals(Uri.parse(first).getQueryParameter("sign"), Uri.parse(second).getQueryParameter("sign"));
    }

    @Test
    public void backWithoutStayOfferClosesPage() {
        ActivityNewPay page = payPage();
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backWithStayOfferShowsItAndItsCloseLeaves() throws Exception {
        ProServiceInfo.getInstance().setConfig(new JSONObject("{\"is_need_show_stay_pay\":1}"));
        ActivityNewPay page = payPage();
        page.findViewById(R.id.np_iv_back).performClick();
        assertFalse(page.isFinishing());
        StayBuyDialog dialog = (StayBuyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(findWeb(dialog)).getLastLoadedUrl().startsWith(server.url() + "/common/stayPay?"));
        ((StayBuyDialog.StayToJs) shadowOf(findWeb(dialog)).getJavascriptInterface("stay")).closeDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    private static WebView findWeb(StayBuyDialog dialog) {
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
