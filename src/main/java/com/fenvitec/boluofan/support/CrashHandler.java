package com.fenvitec.boluofan.support;

import android.content.Context;

import com.fenvitec.boluofan.support.helper.CrashHelper;
import com.fenvitec.joycommon.utils.ProcessUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches exceptions that no code handled: their stack trace is reported through CrashHelper,
 * then the exception goes on to the handler that was there before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            CrashHelper.repportCrashError(writer.toString());
        } catch (Throwable ignored) {
            // The crash itself is passed on below in any case.
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ProcessUtil.unNormalExit();
        }
    }
}
