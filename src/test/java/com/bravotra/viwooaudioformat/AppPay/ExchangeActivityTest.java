/*
 * A single test builds ExchangeActivity as a logged-out user, then checks the URL its ec_web
 * WebView loaded and the answer of the object it registered as "appcall".
 */
package com.bravotra.viwooaudioformat.AppPay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bravotra.viwooaudioformat.APPInfo;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exchange page loads the signed exchange URL and tells the page the user is not VIP. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    @Test
    public void exchangePageLoadsAndIsVipIsFalse() {
        // BeanUserInfo is a singleton, so any user left by earlier tests is cleared before the
        // page is built.
        BeanUserInfo.getInstance().resetUser();
        ExchangeActivity page = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        WebView web = page.findViewById(R.id.ec_web);
        // The loaded URL is APPInfo.AppID.wc_exchange with the parameters directly after a "?".
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(APPInfo.AppID.wc_exchange + "?"));
        assertFalse(((ExchangeActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("appcall")).isVip());
        assertFalse(page.isFinishing());
    }
}
