/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.bravotra.viwooaudioformat.exception;

public class MyException extends RuntimeException {
    public MyException(String message) {
        super(message);
    }
}
