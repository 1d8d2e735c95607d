/*
 * Holds the current order as one process-wide instance, and every accessor is synchronized so the
 * order id and confirmation message can be set and read from different threads.
 */
package com.bravotra.viwooaudioformat.AppPay;

/**
 * 当前订单：订单号来自服务器下单结果（out_trade_no），核验前由 resetOrder 清除；message 为确认接口的返回。
 */
public class PayInfo {
    private static final PayInfo instance = new PayInfo();
    private String o_id = "";
    private String message;

    public static PayInfo getInstance() {
        return instance;
    }

    public synchronized String getO_id() {
        return o_id;
    }

    public synchronized void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public synchronized void resetOrder() {
        o_id = "";
    }

    public synchronized String getMessage() {
        return message;
    }

    public synchronized void setMessage(String message) {
        this.message = message;
    }
}
