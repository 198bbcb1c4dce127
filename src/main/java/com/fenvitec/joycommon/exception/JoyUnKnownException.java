/*
 * Checked exception with only a no-argument constructor, carrying no message or cause.
 */
package com.fenvitec.joycommon.exception;

public class JoyUnKnownException extends JoyBaseException
{

    public JoyUnKnownException()
    {
        super();
    }

}
