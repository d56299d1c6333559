/*
 * Carries a transport IOException as the cause of an unchecked client exception.
 */
package com.valdelio.jjbus.client.exception;

public class JjbusIOException extends JjbusException {
    public JjbusIOException(Throwable cause) {
        super(cause);
    }
}
