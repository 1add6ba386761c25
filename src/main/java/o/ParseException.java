package o;

/**
 * Object that can return a {@link SavedState} describing its current state.
 */
public interface ParseException {
    /**
     * Despite its name, this is an interface and not a Throwable subtype.
     */
    SavedState getSavedState();
}
