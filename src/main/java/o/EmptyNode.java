/*
 * Final node with no data, whose accept calls the visitor's visitEmptyNode.
 */
package o;

public final class EmptyNode extends Node {
   public void accept(NodeVisitor visitor) {
      visitor.visitEmptyNode(this);
   }
}
