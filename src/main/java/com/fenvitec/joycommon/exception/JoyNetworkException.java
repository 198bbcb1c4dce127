/*
 * Always wraps a caught exception as its cause; there is no no-argument constructor.
 */
package com.fenvitec.joycommon.exception;

public class JoyNetworkException extends JoyBaseException {
    public JoyNetworkException(Exception e) {
        super(e);
    }
}
