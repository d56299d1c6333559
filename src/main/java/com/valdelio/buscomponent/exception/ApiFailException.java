/*
 * Unchecked API failure that carries the server's message together with a numeric code.
 */
package com.valdelio.buscomponent.exception;

/**
 * Api 호출 실패 (서버가 돌려준 에러 메시지와 코드). Unchecked, so it can be thrown from calls
 * without a throws clause.
 */
public class ApiFailException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * The code is stored as given; this class attaches no meaning to any value.
     */
    private int code;

    public ApiFailException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
