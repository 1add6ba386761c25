/*
 * Base for async tasks that talk to a REST back end. onError unwraps an ExecutionException to its
 * cause and sends a BackEndException to an overridable handler that logs it. Every other error is
 * reported instead.
 */
package com.prirero.android.tasks;

import com.prirero.android.concurrent.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import common.ErrorLogger;

public abstract class BackEndTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private boolean logErrors = true;

    @Override
    public void onError(Throwable e) {
        // Errors raised inside the worker arrive wrapped, so the cause is what gets classified;
        // only one level is unwrapped.
        if (e instanceof ExecutionException) {
            e = e.getCause();
        }
        if (e instanceof BackEndException) {
            handleBackEndException((BackEndException) e);
        } else {
            ErrorLogger.reportError(e);
        }
    }

    public void handleBackEndException(BackEndException e) {
        if (logErrors)
            ErrorLogger.log("An error at communicating to REST service: ", e);
    }

    public static class BackEndException extends IOException {

        private static final long serialVersionUID = 3720441522555284487L;
        public final int code;
        public final String message;

        public BackEndException(String message, Throwable errorThrowable) {
            // Code 1136 goes into both the message prefix and the code field, so message "timeout"
            // yields "1136; timeout".
            super(1136 + "; " + message, errorThrowable);
            this.code = 1136;
            this.message = message;
        }

        public BackEndException(int code, String message) {
            super(code + "; " + message);
            this.code = code;
            this.message = message;
        }
    }
}
