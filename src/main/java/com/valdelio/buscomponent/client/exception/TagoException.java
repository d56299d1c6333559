/*
 * Unchecked base exception whose constructors take no argument, a message, or a wrapped cause.
 */
package com.valdelio.buscomponent.client.exception;

public class TagoException extends RuntimeException {
    public TagoException() {
        super();
    }

    public TagoException(String msg) {
        super(msg);
    }

    public TagoException(Throwable cause) {
        super(cause);
    }
}
