package o;

/**
 * What a ResourceLookup finds by its integer key.
 */
public interface Handle {
}
