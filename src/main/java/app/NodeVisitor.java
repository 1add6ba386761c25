/*
 * Provides one visit overload per node type. A node's own visit method calls visitor.visit(this),
 * and the compile-time type of this picks the overload, as BlockNode and LeafNode do. To handle a
 * node kind, an implementer fills in the matching method.
 */
package app;

public interface NodeVisitor {
    void visit(AnchorNode anchorNode);

    void visit(BreakNode breakNode);

    void visit(CaptionNode captionNode);

    void visit(DividerNode dividerNode);

    void visit(EmbedNode embedNode);

    void visit(FrameNode frameNode);

    void visit(GlyphNode glyphNode);

    void visit(HeaderNode headerNode);

    void visit(ItemNode itemNode);

    void visit(LabelNode labelNode);

    void visit(MarkNode markNode);

    void visit(NoteNode noteNode);

    void visit(OutlineNode outlineNode);

    void visit(PanelNode panelNode);

    void visit(QuoteNode quoteNode);

    void visit(LeafNode leafNode);

    void visit(SpanNode spanNode);

    void visit(BlockNode blockNode);

    void visit(TableNode tableNode);

    void visit(TextNode textNode);

    void visit(UnderlineNode underlineNode);

    void visit(VariableNode variableNode);

    void visit(WordNode wordNode);
}
