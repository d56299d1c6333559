/*
 * Unchecked base exception for the bus component, so callers need not declare it; BusHttpException
 * and BusIOException extend it.
 */
package com.valdelio.buscomponent.exception;

public class BusException extends RuntimeException {

    public BusException() {
    }

    public BusException(String message) {
        super(message);
    }

    public BusException(Throwable cause) {
        super(cause);
    }
}
