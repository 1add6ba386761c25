/*
 * parse builds trees of these nodes and renderNodes walks them. A Section wraps one section node
 * together with a copy of the render state, so a Lambda can render the body itself or read its raw
 * source.
 */
package shared;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;

/** A parsed template node; {@link Section} is a {{#name}}...{{/name}} block reached while rendering. */
public class TemplateNode {
    /**
     * kind holds one of these values. text is the literal for TEXT and the tag name for the other
     * kinds; children and source are set only for SECTION and INVERTED.
     */
    static final int TEXT = 0, VALUE = 1, SECTION = 2, INVERTED = 3, PARTIAL = 4;

    final int kind;
    final String text;
    final List<TemplateNode> children;
    final String source;

    TemplateNode(int kind, String text, List<TemplateNode> children, String source) {
        this.kind = kind;
        this.text = text;
        this.children = children;
        this.source = source;
    }

    /** A section together with the context stack and partials it is rendered with. */
    public static class Section extends TemplateNodes.Section {
        private final TemplateNode node;
        private final ArrayDeque<Object> stack;
        private final Map<String, ?> partials;

        Section(TemplateNode node, ArrayDeque<Object> stack, Map<String, ?> partials) {
            this.node = node;
            // The stack is copied because the renderer goes on pushing and popping its own, so a
            // Section rendered later still sees the contexts it was reached with.
            this.stack = stack.clone();
            this.partials = partials;
        }

        @Override
        public void render(Writer writer) throws IOException {
            TemplateRenderer.renderNodes(node.children, stack, partials, writer);
        }

        @Override
        public String source() {
            return node.source;
        }

        /** The innermost context value. */
        public Object context() {
            // null when the section was reached with no context at all.
            return stack.peek();
        }
    }
}
