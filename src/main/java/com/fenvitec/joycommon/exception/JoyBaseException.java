/*
 * Abstract checked exception. Its constructors only forward message and cause to Exception, so
 * subclasses share one root that can be caught together.
 */
package com.fenvitec.joycommon.exception;

/**
 * 自定义异常的基类
 */
public abstract class JoyBaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public JoyBaseException() {
        super();
    }

    /**
     * As with Throwable(Throwable), the cause's toString becomes the message.
     */
    public JoyBaseException(Exception e) {
        super(e);
    }

    public JoyBaseException(String detailMessage) {
        super(detailMessage);
    }

    public JoyBaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public JoyBaseException(Throwable throwable) {
        super(throwable);
    }
}
