package o;

/** Another name callers use for {@link common.ErrorLogger}. */
public class ErrorLog extends common.ErrorLogger {
}
