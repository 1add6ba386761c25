/*
 * Looks up by integer id: find returns a Handle, and contains tests whether an id is present.
 */
package o;

public interface ResourceLookup {
    Handle find(int i);

    boolean contains(int i);
}
