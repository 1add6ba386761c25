/*
 * Dispatches a visitor to visitLocalTracer; subclasses cannot override accept.
 */
package o;

public abstract class LocalTracer extends VisitableNode {
    @Override // o.VisitableNode
    public final void accept(NodeVisitor visitor) {
        visitor.visitLocalTracer(this);
    }
}
