/*
 * A one-method callback that tells an active mode to end.
 */
package o;

/**
 * Told when the active mode is to be left.
 */
public interface ActiveModeCallback {
    void exitActiveMode();
}
