package o;

/**
 * Listener to state changes.
 */
public interface StateListener {

    /**
     * Called with the key that changed and its new enabled state.
     */
    void onStateChanged(String key, boolean enabled);
}
