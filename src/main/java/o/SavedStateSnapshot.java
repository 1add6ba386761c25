package o;

/**
 * The saved state a SavedStateHolder restores itself from.
 */
public class SavedStateSnapshot {
}
