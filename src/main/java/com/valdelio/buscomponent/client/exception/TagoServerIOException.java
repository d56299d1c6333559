/*
 * TagoException whose single constructor wraps an underlying cause.
 */
package com.valdelio.buscomponent.client.exception;

public class TagoServerIOException extends TagoException {

    public TagoServerIOException(Throwable cause) {
        super(cause);
    }
}
