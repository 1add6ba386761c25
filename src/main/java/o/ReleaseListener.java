/*
 * A single no-argument callback that its owner invokes on release.
 */
package o;

/**
 * Told once a RefCountedCloseable's last reference is closed.
 */
public interface ReleaseListener {
    void onReleased();
}
