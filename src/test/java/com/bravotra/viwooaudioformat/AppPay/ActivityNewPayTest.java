/*
 * Tests drive ActivityNewPay under Robolectric against a StandInServer that is started before and
 * stopped after every test. payPage builds a fresh activity, web finds its WebView, and js takes
 * the object the page registered as "pay", whose dubPay is called with the WX or ZFB product JSON
 * just as the loaded page would call it. The tests then follow the intents the page starts, to
 * ActivityLogin or to PayImproveActivity, and check the singletons BeanUserInfo, PayInfo and
 * ProServiceInfo, which carry state between steps. Where a test needs a logged-in user,
 * Support.login runs before payPage so the page is created with that user.
 */
package com.bravotra.viwooaudioformat.AppPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotra.standin.StandInServer;
import com.bravotra.viwooaudioformat.Login.ActivityLogin;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Productservice.ProServiceInfo;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Support;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;
import com.bravotra.viwooaudioformat.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

/** The VIP page against the stand-in server: login hand-off, WeChat and Alipay ordering, the signed URL, leaving. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewPayTest {
    /**
     * Product JSON as the page hands it to dubPay, used by the WeChat tests; its p_id of 1 is what
     * the post-login reload is expected to carry as its p_id query parameter.
     */
    private static final String WX = "{\"p_id\":\"1\",\"price\":\"18\",\"p_package\":\"月度会员\",\"pt_id\":\"51\",\"is_auto\":\"0\"}";
    /**
     * Product JSON for the Alipay test; like WX it has is_auto "0", and only its ids, price and
     * package name differ.
     */
    private static final String ZFB = "{\"p_id\":\"2\",\"price\":\"68\",\"p_package\":\"年度会员\",\"pt_id\":\"53\",\"is_auto\":\"0\"}";
    /**
     * A new server for each test; loaded URLs are compared against its url(), so the page's base
     * address follows whichever server is running.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so no server is left running into the next
        // test.
        server.stop();
    }

    private ActivityNewPay payPage() {
        // setup() takes the activity through create, start and resume, so the WebView has already
        // loaded its first URL when this returns; each call gives a new activity.
        return Robolectric.buildActivity(ActivityNewPay.class).setup().get();
    }

    private static WebView web(ActivityNewPay page) {
        return page.findViewById(R.id.np_web);
    }

    private static ActivityNewPay.NewAndroidToJs js(ActivityNewPay page) {
        // Takes the object registered on the WebView under the JavaScript name "pay"; the cast
        // throws if an object of another type is registered under that name.
        return (ActivityNewPay.NewAndroidToJs) shadowOf(web(page)).getJavascriptInterface("pay");
    }

    /**
     * Without a login, dubPay starts ActivityLogin instead of placing an order, and a successful
     * login makes the still-open pay page load a new URL.
     */
    @Test
    public void dubPayLoggedOutOpensLoginAndReloadsAfterLogin() throws Exception {
        ActivityNewPay page = payPage();
        // The URL loaded at creation, kept to show later that the login caused a fresh load rather
        // than leaving the old page.
        String before = shadowOf(web(page)).getLastLoadedUrl();
        js(page).dubPay(WX);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), intent.getComponent().getClassName());

        // The login page is built from the very intent the pay page started, so any extras the pay
        // page put on it reach the login.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        login.findViewById(R.id.btn_login).performClick();
        // The login finishes only after the server has answered, so the test polls for the login
        // page to finish instead of asserting at once.
        Support.waitFor(login::isFinishing);

        String after = shadowOf(web(page)).getLastLoadedUrl();
        assertNotEquals(before, after);
        // The reloaded URL must carry the u_id the login just stored in BeanUserInfo, and the
        // chosen product's p_id of 1.
        assertEquals(BeanUserInfo.getInstance().getU_id(), Uri.parse(after).getQueryParameter("u_id"));
        assertEquals("1", Uri.parse(after).getQueryParameter("p_id"));
        // Logging in alone grants no VIP, and the pay page stays open behind the finished login.
        assertFalse(BeanUserInfo.isVIP());
        assertFalse(page.isFinishing());
    }

    @Test
    public void loginRefusalIsShown() throws Exception {
        // A login page built on its own, with no pay page behind it; a three-digit number is
        // entered to be refused.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("123");
        login.findViewById(R.id.btn_login).performClick();
        Support.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast reads "Login failed: please enter a correct phone number", the login state
        // stays false and the page stays open.
        assertEquals("登录失败：请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(BeanUserInfo.isSuccessLogin());
        assertFalse(login.isFinishing());
    }

    /** The page calls the bridge on WebView's own thread, not on the main one. */
    private static void fromPage(Runnable call) throws Exception {
        // A one-element array lets the handler lambda hand the failure from the bridge thread back
        // to this one.
        Throwable[] thrown = {null};
        Thread bridge = new Thread(call);
        // An exception on a plain thread would otherwise only be printed and lost, and the test
        // would pass; here it is caught and rethrown below as an AssertionError.
        bridge.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        bridge.start();
        // join waits for the call to end and makes the handler's write to thrown visible to this
        // thread.
        bridge.join();
        if (thrown[0] != null) throw new AssertionError(thrown[0]);
    }

    /**
     * With no WeChat package installed, ordering through WeChat ends as unpaid: a "payment failed"
     * toast and a result page that says the payment is not completed.
     */
    @Test
    public void weChatNotInstalledEndsUnpaid() throws Exception {
        Support.login("13800000001");
        ActivityNewPay page = payPage();
        ActivityNewPay.NewAndroidToJs pay = js(page);
        // The bridge is called off the main thread, as a real page would call it.
        fromPage(() -> pay.dubPay(WX));
        // Runs whatever the bridge posted to the main looper before the toast and the started
        // intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayImproveActivity.class.getName(), intent.getComponent().getClassName());
        // The default is true, so this fails if the extra is missing as well as if it is true.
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
        // The SDK's refusal ends in the same "payment failed" toast, which the test waits for.
        Support.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // An order id starting with "SI" in PayInfo shows an order was placed before the SDK
        // refused it.
        assertTrue(PayInfo.getInstance().getO_id().startsWith("SI"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayImproveActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("is_pay_success", true));
        assertFalse(BeanUserInfo.isVIP());
    }

    /** WeChat's signing certificate: the SDK pays only through an app that carries it. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** WeChat's part: it is installed, and after its own payment page it hands the result to the app's entry page. */
    private static void weChatPays(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A new entry page is built for each result, and onResp is called on it directly with the
        // chosen errCode.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        // onResp must finish the entry page; the idle after it lets what it posted reach the pay
        // page.
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Once WeChat counts as installed, an order is placed; a cancel leaves it unpaid and the order
     * kept, and a success makes the app ask the server to confirm it.
     */
    @Test
    public void weChatResultReachesTheServerConfirmationOnlyOnSuccess() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        // Installs a package named com.tencent.mm signed with WECHAT_CERT, so the SDK finds
        // WeChat.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Support.login("13800000004");
        // PayInfo is a singleton, so the order id is cleared first; the wait below then sees only
        // the order this test places.
        PayInfo.getInstance().resetOrder();
        ActivityNewPay page = payPage();
        js(page).dubPay(WX);
        Support.waitFor(() -> PayInfo.getInstance().getO_id().startsWith("SI"));
        String order = PayInfo.getInstance().getO_id();

        weChatPays(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(page).getNextStartedActivity().getBooleanExtra("is_pay_success", true));
        // A cancel leaves the order id untouched, so the success that follows refers to the same
        // order.
        assertEquals(order, PayInfo.getInstance().getO_id());

        weChatPays(BaseResp.ErrCode.ERR_OK);
        // The confirmation reports the order unpaid, which shows as "failed to notify the backend,
        // please check the network".
        Support.waitFor(() -> "通知后台失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // the stand-in knows the order it was asked about, and it is unpaid
        assertTrue(ShadowLog.getLogsForTag("paySuccessHandle").stream().anyMatch(l -> l.msg.contains("订单未支付")));
        // After the confirmation attempt the order id in PayInfo is reset to an empty string, and
        // the page still ends on an unpaid result without granting VIP.
        assertEquals("", PayInfo.getInstance().getO_id());
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayImproveActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("is_pay_success", true));
        assertFalse(BeanUserInfo.isVIP());
        assertFalse(page.isFinishing());
    }

    @Test
    public void payUrlSignCoversSortedParamsAndChangesWithNonce() throws Exception {
        ActivityNewPay page = payPage();
        String first = shadowOf(web(page)).getLastLoadedUrl();
        // A host-lookup error on the first load must bring up the no-internet overlay.
        shadowOf(web(page)).getWebViewClient().onReceivedError(web(page), WebViewClient.ERROR_HOST_LOOKUP, "offline", first);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_pay_no_internet).getVisibility());
        // the network coming back reloads the page in the same activity, without the failed load's overlay
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Every network callback the page registered is told the network is back; null is passed
        // as the Network, so the callback has to manage without one.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(null);
        shadowOf(Looper.getMainLooper()).idle();
        String second = shadowOf(web(page)).getLastLoadedUrl();
        assertEquals(View.GONE, page.findViewById(R.id.rl_pay_no_internet).getVisibility());
        // The first load goes to /common/commonTemplatePay on the running server, with the
        // parameters after the "?".
        assertTrue(first.startsWith(server.url() + "/common/commonTemplatePay?"));
        for (String url : new String[]{first, second}) {
            Uri uri = Uri.parse(url);
            StringBuilder plain = new StringBuilder();
            // The TreeMap only sorts the parameter names; for u_id=5 and a=1 the text becomes
            // "a=1&u_id=5&" before the key is appended, and "sign" itself is left out.
            for (String name : new TreeMap<String, String>() {{ for (String n : uri.getQueryParameterNames()) put(n, n); }}.keySet()) {
                if (!name.equals("sign")) plain.append(name).append('=').append(uri.getQueryParameter(name)).append('&');
            }
            // The sign must be the upper-case MD5 of that sorted text plus the key;
            // getQueryParameter decodes values, so the sign covers the decoded values.
            assertEquals(UtilsUrlParam.stringToMD5(plain + "key=YOUR_PBE_KEY").toUpperCase(), uri.getQueryParameter("sign"));
        }
        // The reload carries a new nonce_str, so the same parameters give a different sign.
        assertNotEquals(Uri.parse(first).getQueryParameter("nonce_str"), Uri.parse(second).getQueryParameter("nonce_str"));
        assertNotEquals(Uri.parse(first).getQueryParameter("sign"), Uri.parse(second).getQueryParameter("sign"));
    }

    @Test
    public void backWithoutStayOfferClosesPage() {
        ActivityNewPay page = payPage();
        // With no stay offer in the config, back closes the page at once.
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backWithStayOfferShowsItAndItsCloseLeaves() throws Exception {
        // Setting is_need_show_stay_pay to 1 in the ProServiceInfo config makes leaving show
        // StayBuyDialog instead of finishing.
        ProServiceInfo.getInstance().setConfig(new JSONObject("{\"is_need_show_stay_pay\":1}"));
        ActivityNewPay page = payPage();
        page.findViewById(R.id.np_iv_back).performClick();
        assertFalse(page.isFinishing());
        StayBuyDialog dialog = (StayBuyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's WebView loads /common/stayPay from the running server.
        assertTrue(shadowOf(findWeb(dialog)).getLastLoadedUrl().startsWith(server.url() + "/common/stayPay?"));
        ((StayBuyDialog.StayToJs) shadowOf(findWeb(dialog)).getJavascriptInterface("stay")).closeDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    private static WebView findWeb(StayBuyDialog dialog) {
        // Takes the first child of the dialog's content view as its WebView; the cast throws if
        // the layout puts anything else first.
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
