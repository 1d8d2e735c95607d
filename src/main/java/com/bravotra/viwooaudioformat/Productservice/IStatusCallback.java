/*
 * Callback reporting success without data, or failure with an error message.
 */
package com.bravotra.viwooaudioformat.Productservice;

public interface IStatusCallback {
    void success();
    void error(String error);
}
