/*
 * Carries an HTTP status code and no message; callers read the code back through getHttpCode.
 */
package com.valdelio.buscomponent.exception;

public class BusHttpException extends BusException {
    /**
     * Set once by the constructor; no setter is provided.
     */
    private int httpCode;

    public BusHttpException(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return this.httpCode;
    }
}
