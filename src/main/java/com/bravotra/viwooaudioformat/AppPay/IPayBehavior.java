/*
 * Declares a single no-argument, no-result callback named paySuccess for classes to implement.
 */
package com.bravotra.viwooaudioformat.AppPay;

public interface IPayBehavior {
    void paySuccess();
}
