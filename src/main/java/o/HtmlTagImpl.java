/*
 * Records HTML tags found by a parser: name, start offset, attributes, and an end offset that
 * stays -1 until the tag is closed. Inline tags close by themselves. Block tags form a tree
 * through parent and children, and closing a block closes each still-open descendant at the same
 * offset. Only the first close takes effect; later calls keep that first end.
 */
package o;

import java.util.Collections;
import java.util.List;
import java.util.Map;

abstract class HtmlTagImpl implements HtmlTag {

  protected HtmlTagImpl(
    String name,
    int start,
    Map<String, String> attributes) {
    this.name = name;
    this.start = start;
    this.attributes = attributes;
  }

  final String name;
  final int start;
  /**
   * isClosed tests end >= 0, so -1 marks a tag that is still open.
   */
  int end = -1;
  final Map<String, String> attributes;

  @Override public final String name() {
    return this.name;
  }

  @Override public final int start() {
    return this.start;
  }

  @Override public final int end() {
    return this.end;
  }

  @Override public Map<String, String> attributes() {
    return this.attributes;
  }

  @Override public final boolean isClosed() {
    return this.end >= 0;
  }

  /**
   * Each subclass sets end only while it is still negative.
   */
  abstract void close(int end);

  static final class Inline
    extends HtmlTagImpl
    implements HtmlTag.InlineTag {

    Inline(
      String name,
      int start,
      Map<String, String> attributes) {
      super(name, start, attributes);
    }

    @Override final void close(int end) {
      boolean closed = this.end >= 0;
      if (!closed) {
        this.end = end;
      }
    }

    @Override public boolean isBlock() {
      return false;
    }

    /**
     * Throws for every inline tag, in line with isBlock returning false.
     */
    @Override public HtmlTag.BlockTag getAsBlock() {
      throw new ClassCastException("Cannot cast Inline instance to Block");
    }

    @Override public String toString() {
      return "InlineImpl{"
          + "name='" + name + '\'' + ", "
          + "start=" + start + ", "
          + "end=" + end + ", "
          + "attributes=" + attributes
          + '}';
    }
  }

  static final class Block
    extends HtmlTagImpl
    implements HtmlTag.BlockTag {

    final HtmlTagImpl.Block parent;
    /**
     * Stays null until children are added; children() reports that case as an empty list.
     */
    List<HtmlTagImpl.Block> children;

    Block(String name, int start, Map<String, String> attributes,
        HtmlTagImpl.Block parent) {
      super(name, start, attributes);
      this.parent = parent;
    }

    // Closing a block also closes every child that is still open
    @Override final void close(int end) {
      boolean closed = this.end >= 0;
      // Children that were already closed keep their own end, so a child closed at 10 stays at 10
      // when its parent closes at 20.
      if (!closed) {
        this.end = end;
        if (children != null) {
          for (HtmlTagImpl.Block child : children) {
            child.close(end);
          }
        }
      }
    }

    @Override public boolean isBlock() {
      return true;
    }

    @Override public HtmlTag.BlockTag getAsBlock() {
      return this;
    }

    @Override public HtmlTag.BlockTag parent() {
      return parent;
    }

    @Override public List<HtmlTag.BlockTag> children() {
      // Returns a read-only view, so callers cannot change the tree through it.
      return children == null ? Collections.<HtmlTag.BlockTag>emptyList() :
          Collections.<HtmlTag.BlockTag>unmodifiableList(children);
    }

    @Override public Map<String, String> attributes() {
      return attributes;
    }

    @Override public String toString() {
      return "BlockImpl{"
          + "name='" + name + '\'' + ", "
          + "start=" + start + ", "
          + "end=" + end + ", "
          + "attributes=" + attributes + ", "
          + "parent=" + (parent != null ? parent.name : null) + ", "
          + "children=" + children
          + '}';
    }
  }
}
