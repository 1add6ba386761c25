/*
 * Recognises Markdown-style headings for a block parser and holds the heading it finds.
 * Factory.tryStart first tries a line that opens with one to six '#'. Failing that, it tries a
 * line of '=' or '-' under an open paragraph, which becomes a level 1 or level 2 heading that
 * replaces the paragraph. Each match yields a HeadingBlockStart whose HeadingNode carries the
 * level; parseInlines later parses the raw text into it.
 */
package o;

public final class HeadingBlockStart extends BlockParser {
   private final HeadingNode writer = new HeadingNode();
   private final String text;

   public HeadingBlockStart(int level, String text) {
      this.writer.level = level;
      this.text = text;
   }

   @Override
   public final BlockNode getBlock() {
      return this.writer;
   }

   @Override
   public final BlockContinuation tryContinue(ParserState state) {
      // A heading is a single line, so it never continues onto the next line.
      return null;
   }

   @Override
   public final void parseInlines(InlineParser inlineParser) {
      inlineParser.parse(this.text, this.writer);
   }

   // True when the line from index on is a run of c followed only by what skipSpaceTab skips.
   static boolean onlyCharsFrom(CharSequence line, int index, char c) {
      int end = line.length();
      for (; index < end; index++) {
         if (line.charAt(index) != c) {
            end = index;
            break;
         }
      }
      return TextScanner.skipSpaceTab(line, end, line.length()) >= line.length();
   }

   public static final class Factory extends BlockStartFactory {
      @Override
      public final BlockStart tryStart(ParserState state, MatchedParser matched) {
         // A line indented by four or more columns is never treated as a heading here.
         if (state.getIndent() >= 4) {
            return null;
         }
         CharSequence line = state.getLine();
         int start = state.getNextNonSpaceIndex();
         int hashEnd = line.length();
         for (int i = start; i < hashEnd; i++) {
            if (line.charAt(i) != '#') {
               hashEnd = i;
               break;
            }
         }
         // Example: for "### Hi" with start 0, the '#' scan stops at index 3, giving level 3.
         // "#Hi" gives level 1 but is rejected below because no space or tab follows the '#'.
         int level = hashEnd - start;
         HeadingBlockStart heading;
         // One to six '#' followed by a space, a tab or the end of the line
         if (level != 0 && level <= 6) {
            int contentStart = start + level;
            // A line of only hashes, such as "##", becomes a heading with empty text.
            if (contentStart >= line.length()) {
               heading = new HeadingBlockStart(level, "");
            } else {
               char next = line.charAt(contentStart);
               if (next == ' ' || next == '\t') {
                  int closing;
                  int contentEnd = closing = TextScanner.skipSpaceTabBackwards(line, line.length() - 1, contentStart);
                  // Skip a closing run of '#'
                  while (true) {
                     // If the walk passes contentStart, the whole content is hashes, so closing is
                     // set just before the content.
                     if (closing < contentStart) {
                        closing = contentStart - 1;
                        break;
                     }
                     if (line.charAt(closing) != '#') {
                        break;
                     }
                     closing--;
                  }
                  int beforeClosing = TextScanner.skipSpaceTabBackwards(line, closing, contentStart);
                  // The closing '#' run is dropped only when a space or tab separates it from the
                  // text. "## Title ##" loses its trailing " ##", but "## C#" keeps the '#'
                  // because no space or tab comes before it.
                  if (beforeClosing != closing) {
                     heading = new HeadingBlockStart(level, line.subSequence(contentStart, beforeClosing + 1).toString());
                  } else {
                     heading = new HeadingBlockStart(level, line.subSequence(contentStart, contentEnd + 1).toString());
                  }
               } else {
                  heading = null;
               }
            }
         } else {
            heading = null;
         }
         if (heading != null) {
            BlockParser[] parsers = {heading};
            // atIndex(line.length()) consumes the whole line.
            return new BlockStartResult(parsers).atIndex(line.length());
         }
         // A line of '=' gives level 1, a line of '-' level 2
         char first = line.charAt(start);
         int underlineLevel;
         // Example: "===" gives level 1 and "---" gives level 2; any other first character gives
         // 0.
         detect: {
            if (first != '-') {
               if (first != '=') {
                  underlineLevel = 0;
                  break detect;
               }
               if (HeadingBlockStart.onlyCharsFrom(line, start + 1, '=')) {
                  underlineLevel = 1;
                  break detect;
               }
            }
            if (HeadingBlockStart.onlyCharsFrom(line, start + 1, '-')) {
               underlineLevel = 2;
            } else {
               underlineLevel = 0;
            }
         }
         if (underlineLevel > 0) {
            // If there is no paragraph text above, the underline does not become a heading and the
            // factory returns null.
            CharSequence paragraph = matched.getParagraphContent();
            if (paragraph != null) {
               String content = paragraph.toString();
               BlockParser[] parsers = {new HeadingBlockStart(underlineLevel, content)};
               // replaceActiveParser makes the heading take the place of the paragraph whose
               // content it now holds.
               return new BlockStartResult(parsers).atIndex(line.length()).replaceActiveParser();
            }
         }
         return null;
      }
   }
}
