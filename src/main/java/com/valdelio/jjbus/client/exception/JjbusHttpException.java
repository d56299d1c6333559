/*
 * Raised for a non-success HTTP response; it holds only the status code, with no message or cause.
 */
package com.valdelio.jjbus.client.exception;

public class JjbusHttpException extends JjbusException {
    private int httpCode;

    public JjbusHttpException(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return this.httpCode;
    }
}
