package common;

/** Another name callers use for {@link common.ErrorLogger}. */
public class Logger extends common.ErrorLogger {
}
