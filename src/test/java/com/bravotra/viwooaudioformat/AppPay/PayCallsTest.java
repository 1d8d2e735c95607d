package com.bravotra.viwooaudioformat.AppPay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The price text of the pay package. */
public class PayCallsTest {
    @Test
    public void formatNumber() {
        assertEquals("12.50元", HandleUninstallPayUtil.formatNumber("12.50"));
        assertEquals("12元", HandleUninstallPayUtil.formatNumber("12.00"));
        assertEquals("abc元", HandleUninstallPayUtil.formatNumber("abc"));
    }
}
