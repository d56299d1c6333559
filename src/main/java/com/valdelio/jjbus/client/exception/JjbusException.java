/*
 * Unchecked base type, so callers catch client failures without declaring them.
 */
package com.valdelio.jjbus.client.exception;

public class JjbusException extends RuntimeException {
    public JjbusException() { }

    public JjbusException(String message) { super(message); }

    public JjbusException(Throwable cause) { super(cause); }
}
