/*
 * Declares a lookup that returns a CharSequence for a string key.
 */
package o;

public interface TextResolver {
    CharSequence resolve(String key);
}
