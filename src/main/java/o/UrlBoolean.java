/*
 * NamedValue of type Boolean that only passes its name to the parent constructor.
 */
package o;

public final class UrlBoolean extends NamedValue<Boolean> {
    public UrlBoolean(String name) {
        super(name);
    }
}
