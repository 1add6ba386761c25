/*
 * Holds Fragment, the unit a template function receives. A Fragment can either write its section
 * rendered or give back its raw text.
 */
package common;

import java.io.IOException;
import java.io.Writer;

/**
 * A parsed template (see {@link shared.TemplateRenderer}); {@link Fragment} is the section of it that a
 * template function receives.
 */
public class CompiledTemplate {

    /** A section of a template, rendered on demand in the context it was reached in. */
    public abstract static class Fragment {
        /** Writes the section rendered in its context. */
        public abstract void render(Writer writer) throws IOException;

        /** The section's template text, unrendered. */
        public abstract String source();

        /**
         * Does the same as render.
         */
        public void execute(Writer writer) throws IOException {
            render(writer);
        }

        /** The section's text as written, not rendered. */
        public String asString() {
            return source();
        }

        /**
         * toString also returns the source, so concatenating or logging a fragment shows its
         * template text, not its output.
         */
        @Override
        public String toString() {
            return source();
        }
    }
}
