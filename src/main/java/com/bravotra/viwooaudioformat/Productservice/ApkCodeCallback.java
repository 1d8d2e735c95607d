package com.bravotra.viwooaudioformat.Productservice;

/**
 * Receives the outcome of the APK unique-code confirmation request.
 */
public interface ApkCodeCallback {
    /**
     * 成功回调
     * @param code 服务器返回的唯一码
     */
    void success(String code);
    /**
     * 失败回调
     * @param error 错误信息
     */
    void error(String error);
}
