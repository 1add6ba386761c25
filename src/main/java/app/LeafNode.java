/*
 * A Node whose final visit calls the visitor's LeafNode overload.
 */
package app;

public class LeafNode extends Node {
    public LeafNode() {
    }

    public LeafNode(byte b) {
    }

    @Override
    public final void visit(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
