/*
 * Recognizes lines that begin with '>' indented by fewer than four columns and groups them under
 * one TagNode. Parser.tryStart opens a new mapper at such a line, and map keeps it going on later
 * ones. Both place content one column past the '>', or two columns past it when a space follows,
 * and both return null on any other line.
 */
package o;

public final class TagTreeMapper extends SpanEventMapper {
    private final TagNode tracer = new TagNode();

    public static final class Parser extends MapperFactory {
        @Override
        public final StartResult tryStart(ParseState mentionLength, ParentMatch position) {
            int nextIndex = mentionLength.nextNonSpaceIndex();
            if (TagTreeMapper.isTagStart(mentionLength, nextIndex)) {
                int column = mentionLength.position() + mentionLength.indent() + 1;
                // With position 0 and indent 2, column is 3, and a space after the '>' makes it 4.
                int startColumn = LineChars.isSpaceAt(mentionLength.line(), nextIndex + 1) ? column + 1 : column;
                SpanEventMapper[] mappers = {new TagTreeMapper()};
                return new MapperStart(mappers).atColumn(startColumn);
            }
            return null;
        }
    }

    @Override
    public final boolean canHoldChild(Node tree) {
        return true;
    }

    @Override
    public final boolean canMap() {
        return true;
    }

    @Override
    public final ContinueResult map(ParseState mentionLength) {
        int nextIndex = mentionLength.nextNonSpaceIndex();
        if (TagTreeMapper.isTagStart(mentionLength, nextIndex)) {
            int column = (mentionLength.position() + mentionLength.indent()) + 1;
            if (LineChars.isSpaceAt(mentionLength.line(), nextIndex + 1)) {
                column++;
            }
            return new ColumnContinue(-1, column, false);
        }
        return null;
    }

    @Override
    public final Node getNode() {
        return this.tracer;
    }

    // A tag starts with '>' indented by fewer than four columns.
    static boolean isTagStart(ParseState mentionLength, int position) {
        CharSequence line = mentionLength.line();
        return mentionLength.indent() < 4 && position < line.length() && line.charAt(position) == '>';
    }
}
