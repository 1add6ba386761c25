/*
 * An interface with a single abstract method that returns a boolean, so a lambda or method
 * reference can implement it.
 */
package o;

public interface setSearchableInfo {
    boolean getAsBoolean();
}
