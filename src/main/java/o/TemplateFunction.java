/*
 * Adapts the renderer's Lambda to a render method: the default call passes section, context and
 * writer on unchanged, so implementations only write render.
 */
package o;

import java.io.IOException;
import java.io.Writer;

import shared.TemplateNode;
import shared.TemplateRenderer;

/** A template function written as {@code render(input, context, output)}. */
public interface TemplateFunction extends TemplateRenderer.Lambda {
    void render(TemplateNode.Section input, Object context, Writer output) throws IOException;

    @Override
    default void call(TemplateNode.Section section, Object context, Writer writer) throws IOException {
        render(section, context, writer);
    }
}
