/*
 * Wraps the cause of an I/O failure in the unchecked BusException type.
 */
package com.valdelio.buscomponent.exception;

public class BusIOException extends BusException {
    public BusIOException(Throwable cause) {
        super(cause);
    }
}
