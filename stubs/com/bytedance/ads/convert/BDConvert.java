package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

/**
 * Stand-in for the Bytedance ads-convert SDK (not served on Maven Central): init keeps the
 * config, reads the custom ids it asks for and reports success to its lifecycle callback.
 * No event leaves the device.
 */
public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();
    private static BDConvertConfig config;

    private BDConvert() {
    }

    public void init(Context context, BDConvertConfig convertConfig, Activity activity) {
        config = convertConfig;
        log("init oaid=" + convertConfig.oaid() + " androidId=" + convertConfig.androidId());
        if (convertConfig.getLifecycleCallback() != null) {
            convertConfig.getLifecycleCallback().onInitSuccess();
        }
    }

    /** Logs an event when the SDK was initialised with logging on. */
    public static void log(String message) {
        if (config != null && config.isEnableLog()) {
            Log.d("BDConvert", message);
        }
    }
}
