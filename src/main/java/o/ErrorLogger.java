package o;

/** Another name callers use for {@link common.ErrorLogger}. */
public class ErrorLogger extends common.ErrorLogger {
}
