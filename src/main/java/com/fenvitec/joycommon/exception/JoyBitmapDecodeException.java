/*
 * Checked exception with only the implicit constructor, so no message or cause.
 */
package com.fenvitec.joycommon.exception;

public class JoyBitmapDecodeException extends JoyBaseException {
    private static final long serialVersionUID = 2L;
}
