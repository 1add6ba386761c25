/*
 * Node carrying two ints, a char and two strings, which it hands to visitors through
 * visitDataNode.
 */
package o;

public class DataNode extends Node {
   public int primaryNumber;
   public int secondaryNumber;
   public char character;
   public String primaryText;
   public String secondaryText;

   public void accept(NodeVisitor visitor) {
      visitor.visitDataNode(this);
   }
}
