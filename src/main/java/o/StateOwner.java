package o;

/**
 * Something that owns state (SavedStateHandler saves it to and restores it from a Bundle).
 */
public interface StateOwner {
}
