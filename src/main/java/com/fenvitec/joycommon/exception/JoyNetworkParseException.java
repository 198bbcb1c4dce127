/*
 * Always wraps a caught exception as its cause, which also supplies its message.
 */
package com.fenvitec.joycommon.exception;

public class JoyNetworkParseException extends JoyBaseException {

    private static final long serialVersionUID = 1L;

    public JoyNetworkParseException(Exception e) {
        super(e);
    }
}
