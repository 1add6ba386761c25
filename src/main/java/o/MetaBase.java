/*
 * Abstract visitable node base with a public enabled flag for subclasses.
 */
package o;

public abstract class MetaBase extends VisitableNode {
    public boolean enabled;
}
