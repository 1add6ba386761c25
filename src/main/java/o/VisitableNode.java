/*
 * A Node whose final accept method hands the node itself to the visitor's visit method.
 */
package o;

public class VisitableNode extends Node {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
