/*
 * A mutable holder whose public callback field other code reads and replaces directly.
 */
package o;

/**
 * Holds the callback of an active mode; null while none is set (ReleaseTask then does nothing).
 */
public class ActiveModeController {
    public ActiveModeCallback callback;
}
