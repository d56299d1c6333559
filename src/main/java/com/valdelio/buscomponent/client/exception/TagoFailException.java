/*
 * TagoException subtype whose two-argument constructor stores a failure code beside the message;
 * the other constructors leave the code null.
 */
package com.valdelio.buscomponent.client.exception;

public class TagoFailException extends TagoException{
    private String code;
    public TagoFailException() {
    }

    public TagoFailException(String code,String message) {
        super(message);
        this.code = code;
    }

    public TagoFailException(Throwable cause) {
        super(cause);
    }
}
