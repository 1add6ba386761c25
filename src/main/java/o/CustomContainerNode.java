/*
 * Container node variant whose accept sends visitors to visitCustomContainerNode.
 */
package o;

public class CustomContainerNode extends ContainerNode {
   public void accept(NodeVisitor visitor) {
      visitor.visitCustomContainerNode(this);
   }
}
