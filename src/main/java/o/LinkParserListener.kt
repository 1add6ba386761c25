/*
 * Forwards view attachment to a transition host, and its companion builds an alignment-line
 * padding modifier and scans link destinations, labels and titles in text. Each scanner takes a
 * start index and returns an end index, -1 for a rejected form, or the text length when the input
 * runs out. Backslash escapes are honored through EscapeRules.isEscapable. The host must be
 * assigned before onAttach runs, since the no-argument constructor leaves it uninitialized.
 */
package o

public class LinkParserListener : ViewCallback {
    /**
     * This is late-initialized, so reading it before assignment throws.
     */
    public lateinit var host: TransitionHost

    public constructor(host: TransitionHost) {
        this.host = host
    }

    public constructor()

    override fun onAttach(view: CustomView) {
        host.bindView(view)
    }

    public companion object {
        /**
         * Bit 2 of [defaultsMask] replaces [before], bit 4 replaces [after]
         * with the default value.
         */
        @JvmStatic
        public fun alignmentLinePadding(
            modifier: ModifierChain,
            line: AlignmentLine,
            before: Float,
            after: Float,
            defaultsMask: Int
        ): ModifierChain {
            var beforeValue = before
            var afterValue = after
            // Example: mask 6 sets both bits, so both sides take DpFactory.defaultValue(); mask 2
            // replaces only before and keeps after as given.
            if ((defaultsMask and 2) != 0) {
                beforeValue = DpFactory.defaultValue()
            }
            if ((defaultsMask and 4) != 0) {
                afterValue = DpFactory.defaultValue()
            }
            // The inspector lambda receives the values after defaults have been applied.
            val inspectorInfo: (AlignmentScope.Builder) -> Unit = if (InspectorConfig.isDebugEnabled()) {
                AlignmentLineLambda(line, beforeValue, afterValue)
            } else {
                InspectorConfig.noInfo()
            }
            return modifier.then(AlignmentPaddingElement(line, beforeValue, afterValue, inspectorInfo, 0.toByte()))
        }

        /**
         * Returns the end of a link destination starting at [start], either in
         * angle brackets or as a run with balanced parentheses, or -1.
         */
        @JvmStatic
        public fun scanLinkDestination(text: CharSequence, start: Int): Int {
            var index = start
            val length = text.length
            if (index >= length) {
                return -1
            }
            // Angle-bracket form: the scan runs to the first unescaped '>' and fails on a newline,
            // another '<' or the end of text; it returns the index just past '>', so "<a>" from 0
            // returns 3.
            if (text[index] == '<') {
                while (true) {
                    index++
                    if (index >= text.length) {
                        return -1
                    }
                    val c = text[index]
                    if (c == '\n' || c == '<') {
                        return -1
                    }
                    if (c == '>') {
                        break
                    }
                    // An escapable next character is stepped over, so an escaped '>' or '<'
                    // neither ends nor fails the scan.
                    if (c == '\\') {
                        val next = index + 1
                        if (EscapeRules.isEscapable(text, next)) {
                            index = next
                        }
                    }
                }
                index++
                return index
            }
            // Bare form: parentheses must balance, nesting is capped at depth 32, and an unmatched
            // ')' ends the destination at its own index.
            var depth = 0
            var i = index
            while (i < text.length) {
                val c = text[i]
                // A NUL or space ends the destination, but an empty run is rejected; for "a(b)c d"
                // from 0 the space at index 5 is hit at depth 0, so 5 is returned.
                if (c == '\u0000' || c == ' ') {
                    return if (i != index) i else -1
                }
                if (c == '\\') {
                    val next = i + 1
                    if (EscapeRules.isEscapable(text, next)) {
                        i = next
                    }
                } else if (c == '(') {
                    depth++
                    if (depth > 32) {
                        return -1
                    }
                } else if (c == ')') {
                    if (depth == 0) {
                        return i
                    }
                    depth--
                } else if (Character.isISOControl(c)) {
                    return if (i != index) i else -1
                }
                i++
            }
            // Reaching the end returns the length even if parentheses are still open.
            return text.length
        }

        /**
         * Returns the index of the closing ']' of a link label, or -1 on a nested '['.
         */
        @JvmStatic
        public fun scanLinkLabelContent(text: CharSequence, start: Int): Int {
            // Scans a label body: an unescaped '[' rejects it and escaped brackets are stepped
            // over, so "ab]" from 0 returns 2; running off the end returns the text length instead
            // of -1.
            var i = start
            while (i < text.length) {
                when (text[i]) {
                    '[' -> return -1
                    '\\' -> {
                        val next = i + 1
                        if (EscapeRules.isEscapable(text, next)) {
                            i = next
                        }
                    }
                    ']' -> return i
                }
                i++
            }
            return text.length
        }

        /**
         * Returns the index of [delimiter] closing a link title, or -1 on an
         * unescaped '(' inside a parenthesized title.
         */
        @JvmStatic
        public fun scanLinkTitleContent(text: CharSequence, start: Int, delimiter: Char): Int {
            var i = start
            while (i < text.length) {
                val c = text[i]
                if (c == '\\') {
                    val next = i + 1
                    if (EscapeRules.isEscapable(text, next)) {
                        // The index jumps past the escaped character here, so an escaped delimiter
                        // never closes the title.
                        i = next + 1
                        continue
                    }
                }
                if (c == delimiter) {
                    return i
                }
                // An unescaped '(' is a failure only when ')' is the delimiter; quoted titles
                // accept it.
                if (delimiter == ')' && c == '(') {
                    return -1
                }
                i++
            }
            // An unterminated title returns the length rather than -1.
            return text.length
        }
    }
}
