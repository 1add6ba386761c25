package common;

/** Another name callers use for {@link common.ErrorLogger}. */
public class DebugLog extends common.ErrorLogger {
}
