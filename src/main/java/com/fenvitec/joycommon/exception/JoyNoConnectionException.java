/*
 * Can be thrown bare, or can wrap a caught exception as its cause.
 */
package com.fenvitec.joycommon.exception;

public class JoyNoConnectionException extends JoyBaseException {

    public JoyNoConnectionException() {
        super();
    }

    public JoyNoConnectionException(Exception e) {
        super(e);
    }
}
