package com.bytedance.ads.convert.callback;

/**
 * Stand-in for the Bytedance ads-convert SDK's lifecycle callback (see BDConvert).
 */
public interface BDConvertLifecycleCallback {
    void onInitSuccess();

    void onInitFailure(int reasonCode, Throwable t);

    void onEventSendSuccess(String eventName, String requestId);

    void onEventSendFailure(String eventName, int code, String message, Throwable t);

    void onOtherError(int code, Throwable t);
}
