/*
 * Renders markup into a TextView. Each plugin first rewrites the input, the text is split into
 * lines for a block parser, and inline parsing and post-processors then produce a node tree. A
 * visitor from the factory turns that tree into a Spanned, with plugin hooks before and after
 * rendering. The result is applied with plugin hooks before and after setting the text. The plugin
 * list's order is the order of every hook call.
 */
package o;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

final class SpannedTextBinder extends TextViewBinder
{
    private final TextView.BufferType bufferType;
    private final TextViewBinder.Formatter formatter;
    final List<TextPlugin> readers;
    private final ParserConfig errorConfig;
    private final VisitorFactory monitor;
    /**
     * When set, an empty rendering falls back to the raw, unprocessed input text.
     */
    private final boolean fallbackToInput;
    
    SpannedTextBinder(final TextView.BufferType bufferType, final TextViewBinder.Formatter formatter, final ParserConfig errorConfig, final VisitorFactory monitor, final List<TextPlugin> readers, final boolean fallbackToInput) {
        this.bufferType = bufferType;
        this.formatter = formatter;
        this.errorConfig = errorConfig;
        this.monitor = monitor;
        this.readers = readers;
        this.fallbackToInput = fallbackToInput;
    }
    
    /**
     * Order matters: beforeRender hooks run before the visitor walks the tree, and afterRender
     * hooks see the visitor once the walk is done, before its result is read.
     */
    private Spanned buildSpanned(final Node root) {
        for (final TextPlugin plugin : this.readers) {
            plugin.beforeRender();
        }
        final SpanVisitor visitor = this.monitor.createVisitor();
        root.accept(visitor);
        for (final TextPlugin plugin : this.readers) {
            plugin.afterRender(visitor);
        }
        final SpannableContent content = visitor.getResult();
        // Each recorded span is copied onto a builder holding the visitor's text, using its own
        // start, end and flags.
        final SpannableStringBuilder builder = new SpannableContent.TextBuilder(content.text);
        for (final SpannableContent.SpanEntry span : content.spans) {
            builder.setSpan(span.what, span.start, span.end, span.flags);
        }
        return builder;
    }
    
    @Override
    public final void bindText(final TextView textView, final String text) {
        String processed = text;
        final Iterator<TextPlugin> iterator = this.readers.iterator();
        while (iterator.hasNext()) {
            // Each plugin gets the previous plugin's output, so a later plugin sees the earlier
            // rewrites.
            processed = iterator.next().processInput(processed);
        }
        final ParserConfig errorConfig = this.errorConfig;
        if (processed == null) {
            throw new NullPointerException("input must not be null");
        }
        final DocumentParser parser = new DocumentParser(errorConfig.blockFactories, errorConfig.inlineFactory, errorConfig.delimiterProcessors);
        int lineStart = 0;
        while (true) {
            final int length = processed.length();
            int lineEnd = lineStart;
            // look for the next '\n' or '\r', -1 when there is none
            while (true) {
                if (lineEnd >= length) {
                    lineEnd = -1;
                    break;
                }
                final char c = processed.charAt(lineEnd);
                if (c == '\n' || c == '\r') {
                    break;
                }
                ++lineEnd;
            }
            if (lineEnd == -1) {
                // A final segment is parsed unless the text ends in a line break. "a\r\nb" parses
                // "a", then lineStart becomes 3, and "b" is parsed here; for "a\n", lineStart
                // equals the length and nothing more is parsed.
                if (processed.length() > 0 && (lineStart == 0 || lineStart < processed.length())) {
                    parser.parseLine(processed.substring(lineStart));
                }
                // Once all lines are in, remaining blocks are closed, then every open block parses
                // its inline content with one shared inline parser built from the collected
                // references.
                parser.finishLines(parser.lineIndex);
                final InlineParserContext context = new InlineParserContext(parser.referenceMap, parser.inlineOptions);
                final InlineParser inlineParser = parser.inlineParserFactory.create(context);
                final Iterator<BlockHandler> iterator2 = parser.openBlocks.iterator();
                while (iterator2.hasNext()) {
                    iterator2.next().parseInlines(inlineParser);
                }
                Node root = parser.document.node;
                final Iterator<Processors.PostProcessor> iterator3 = this.errorConfig.postProcessors.iterator();
                while (iterator3.hasNext()) {
                    // process() takes no argument, so root becomes whatever the last
                    // post-processor returns; with none, the parsed document node is used.
                    root = iterator3.next().process();
                }
                final Spanned spanned = this.buildSpanned(root);
                Spanned result = spanned;
                if (TextUtils.isEmpty(spanned)) {
                    result = spanned;
                    if (this.fallbackToInput) {
                        result = spanned;
                        // The fallback checks the original text, not the plugin-processed one, and
                        // shows it without any spans.
                        if (!TextUtils.isEmpty(text)) {
                            result = new SpannableStringBuilder(text);
                        }
                    }
                }
                this.applySpanned(textView, result);
                return;
            }
            parser.parseLine(processed.substring(lineStart, lineEnd));
            lineStart = lineEnd + 1;
            // treat "\r\n" as a single line break
            if (lineStart < processed.length() && processed.charAt(lineEnd) == '\r' && processed.charAt(lineStart) == '\n') {
                lineStart = lineEnd + 2;
            }
        }
    }
    
    /**
     * beforeSetText hooks always run before the text is set, and afterSetText hooks after it.
     */
    private void applySpanned(final TextView textView, final Spanned spanned) {
        for (final TextPlugin plugin : this.readers) {
            plugin.beforeSetText(textView, spanned);
        }
        if (this.formatter != null) {
            // with a formatter present it sets the text and then runs afterSetText
            this.formatter.setText(textView, spanned, this.bufferType, new Runnable() {
                @Override
                public final void run() {
                    for (final TextPlugin plugin : SpannedTextBinder.this.readers) {
                        plugin.afterSetText(textView);
                    }
                }
            });
            return;
        }
        textView.setText(spanned, this.bufferType);
        for (final TextPlugin plugin : this.readers) {
            plugin.afterSetText(textView);
        }
    }
}
