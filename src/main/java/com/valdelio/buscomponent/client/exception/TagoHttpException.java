/*
 * TagoException that carries an integer HTTP status code, read through getHttpCode, and no
 * message.
 */
package com.valdelio.buscomponent.client.exception;

public class TagoHttpException extends TagoException {
    private int httpCode;
    public TagoHttpException(int code) {
        httpCode = code;
    }

    public int getHttpCode() {
        return httpCode;
    }

}
