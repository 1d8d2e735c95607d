package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;

import java.util.function.Supplier;

/**
 * Stand-in for the Bytedance ads-convert SDK's config (see BDConvert).
 */
public class BDConvertConfig {
    private boolean enableLog;
    private boolean enableOAID;
    private BDConvertLifecycleCallback lifecycleCallback;
    private Supplier<String> customOaidCallback;
    private Supplier<String> customAndroidIDCallback;

    // launch events and play sessions are never sent here, so these two settings are not kept
    public void setAutoSendLaunchEvent(boolean autoSendLaunchEvent) {
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public void setPlaySessionEnable(boolean playSessionEnable) {
    }

    public void setEnableOAID(boolean enableOAID) {
        this.enableOAID = enableOAID;
    }

    public void setLifecycleCallback(BDConvertLifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    public BDConvertLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    public void setCustomOaidCallback(Supplier<String> customOaidCallback) {
        this.customOaidCallback = customOaidCallback;
    }

    public void setCustomAndroidIDCallback(Supplier<String> customAndroidIDCallback) {
        this.customAndroidIDCallback = customAndroidIDCallback;
    }

    public String oaid() {
        return enableOAID && customOaidCallback != null ? customOaidCallback.get() : "";
    }

    public String androidId() {
        return customAndroidIDCallback != null ? customAndroidIDCallback.get() : "";
    }
}
