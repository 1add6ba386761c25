package common;

/** Another name callers use for {@link common.ErrorLogger}. */
public class AppLogger extends common.ErrorLogger {
}
