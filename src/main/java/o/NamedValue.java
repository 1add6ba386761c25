/*
 * Base class that stores a name given at construction, read through getName.
 */
package o;

public abstract class NamedValue<T> {
    public String name;

    public NamedValue(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
