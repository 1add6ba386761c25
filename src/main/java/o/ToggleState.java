/*
 * Mutable holder for one public boolean flag, which is false until it is set.
 */
package o;

public final class ToggleState {
    public boolean enabled;
}
