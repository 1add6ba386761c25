/*
 * Uncaught-exception handler that reports a crash through the reporter only when there is a thread
 * and a throwable and reporting is enabled. It then always passes the crash on to the previous
 * default handler. The package-visible handling flag is true for the whole call.
 */
package o;

import java.util.concurrent.atomic.AtomicBoolean;

final class SafeUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final ExceptionReporter reporter;
    private final CrashReportContext item;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    final AtomicBoolean handling;
    private final CrashReportSettings checker;

    public SafeUncaughtExceptionHandler(ExceptionReporter exceptionReporter, CrashReportContext reportContext, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, CrashReportSettings reportSettings) {
        this.reporter = exceptionReporter;
        this.item = reportContext;
        this.defaultHandler = uncaughtExceptionHandler;
        this.handling = new AtomicBoolean(false);
        this.checker = reportSettings;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        boolean shouldReport = true;
        this.handling.set(true);
        try {
            // Nothing is reported without a thread and a throwable, or while reporting is disabled.
            if (thread == null) {
                CrashLog.log();
                shouldReport = false;
            } else if (throwable == null) {
                CrashLog.log();
                shouldReport = false;
            } else if (this.checker.isReportingDisabled()) {
                CrashLog.log();
                shouldReport = false;
            }
            if (shouldReport) {
                this.reporter.report(this.item, thread, throwable);
            } else {
                CrashLog.log();
            }
        }
        catch (Exception exception) {
            CrashLog.log();
        }
        finally {
            // The default handler gets the original arguments even when one is null. The flag is
            // cleared only after that handler returns, so it stays set if the handler throws.
            CrashLog.log();
            this.defaultHandler.uncaughtException(thread, throwable);
            this.handling.set(false);
        }
    }

    static interface ExceptionReporter {
        public void report(CrashReportContext reportContext, Thread thread, Throwable throwable);
    }
}
