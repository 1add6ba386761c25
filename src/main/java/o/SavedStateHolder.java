/*
 * Declares a holder that reports a count and a name and restores from a saved snapshot.
 */
package o;

public interface SavedStateHolder {
    int count();

    void restoreState(SavedStateSnapshot savedStateSnapshot);

    String name();
}
