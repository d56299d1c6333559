/*
 * Signals a failure on the API server side, built from either a message or a wrapped cause that is
 * handed on to ApiException.
 */
package com.valdelio.buscomponent.exception;

/**
 * Api서버 관련 예외
 */
public class ApiServerException extends ApiException {
    private static final long serialVersionUID = 1L;

    public ApiServerException(String message) {
        super(message);
    }

    public ApiServerException(Throwable cause) {
        super(cause);
    }
}
