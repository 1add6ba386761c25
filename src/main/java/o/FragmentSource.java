/*
 * Abstract source; each subclass decides which SourceFragment fragment() returns.
 */
package o;

public abstract class FragmentSource {
    public abstract SourceFragment fragment();
}
