/*
 * Visitor-pattern node holding one char. accept dispatches to the visitor's visit overload for
 * CharNode.
 */
package o;

public class CharNode extends Node {
    public char character;

    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
