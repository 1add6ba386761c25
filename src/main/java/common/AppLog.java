package common;

/** Another name callers use for {@link common.ErrorLogger}. */
public class AppLog extends common.ErrorLogger {
}
