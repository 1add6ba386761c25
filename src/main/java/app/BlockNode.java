/*
 * A ContainerNode whose final visit calls the visitor's BlockNode overload.
 */
package app;

public class BlockNode extends ContainerNode {
    @Override
    public final void visit(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
