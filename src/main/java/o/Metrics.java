/*
 * Visitable node holding a count and separator, dispatched to visitMetrics.
 */
package o;

public class Metrics extends MetaBase {
    public int count;
    public char separator;

    @Override // o.VisitableNode
    public final void accept(NodeVisitor visitor) {
        visitor.visitMetrics(this);
    }
}
