/*
 * Declares one no-argument callback for implementers to end an active mode.
 */
package o;

public interface ActiveModeExiter {
    public void exitActiveMode();
}
