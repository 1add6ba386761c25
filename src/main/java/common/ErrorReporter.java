package common;

/** Another name callers use for {@link common.ErrorLogger}. */
public class ErrorReporter extends common.ErrorLogger {
}
