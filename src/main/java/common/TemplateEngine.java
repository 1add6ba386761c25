/*
 * Adapts TemplateRenderer's Lambda to an execute method: implementers write execute, and the
 * default call forwards the section, context and writer to it.
 */
package common;

import java.io.IOException;
import java.io.Writer;

import shared.TemplateNode;
import shared.TemplateRenderer;

/** Another name callers use for {@link TemplateRenderer}, with its functions written as {@code execute}. */
public class TemplateEngine extends TemplateRenderer {
    public interface TemplateFunction extends TemplateRenderer.Lambda {
        void execute(CompiledTemplate.Fragment fragment, Object data, Writer writer) throws IOException;

        @Override
        default void call(TemplateNode.Section section, Object context, Writer writer) throws IOException {
            execute(section, context, writer);
        }
    }
}
