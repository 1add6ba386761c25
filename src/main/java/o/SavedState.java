package o;

/**
 * The state an object reports through ParseException.getSavedState().
 */
public class SavedState {
}
