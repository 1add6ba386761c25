/*
 * Lets a helper implement apply, which takes the wider TemplateNodes.Section; the default call
 * passes the renderer's TemplateNode.Section, a subclass, straight through.
 */
package shared;

import java.io.IOException;
import java.io.Writer;

/** Template helpers written as {@code apply(section, context, writer)}. */
public class TemplateHelpers {
    public interface Helper extends TemplateRenderer.Lambda {
        void apply(TemplateNodes.Section section, Object context, Writer writer) throws IOException;

        @Override
        default void call(TemplateNode.Section section, Object context, Writer writer) throws IOException {
            apply(section, context, writer);
        }
    }
}
