/*
 * Checked base exception for API errors, built from either a message or a cause.
 */
package com.valdelio.buscomponent.exception;

/**
 * Api 관련 예외의 부모 클래스
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
