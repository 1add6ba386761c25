/*
 * Concrete container node whose accept sends visitors to visitBasicContainerNode.
 */
package o;

public class BasicContainerNode extends ContainerNode {
   public BasicContainerNode() {
   }

   public BasicContainerNode(byte unused) {
   }

   public void accept(NodeVisitor visitor) {
      visitor.visitBasicContainerNode(this);
   }
}
