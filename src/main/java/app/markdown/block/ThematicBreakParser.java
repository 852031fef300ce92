/*
 * Recognizes a thematic break line and produces a ThematicBreak node that always spans exactly one
 * line. The factory counts "*", "-" and "_" from the first non-space character, ignoring spaces
 * and tabs. It accepts the line only when one of these characters appears at least three times and
 * the other two do not appear at all.
 */
package app.markdown.block;

import org.commonmark.node.Block;
import org.commonmark.node.ThematicBreak;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.AbstractBlockParserFactory;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.BlockStart;
import org.commonmark.parser.block.MatchedBlockParser;
import org.commonmark.parser.block.ParserState;

public class ThematicBreakParser extends AbstractBlockParser {

    public final ThematicBreak thematicBlock = new ThematicBreak();

    @Override
    public Block getBlock() {
        return thematicBlock;
    }

    @Override
    public BlockContinue tryContinue(ParserState state) {
        // This is always a single line, so never continue
        return null;
    }

    public static class ThematicBreakStart extends AbstractBlockParserFactory {
        @Override
        public BlockStart tryStart(ParserState state, MatchedBlockParser matchedParser) {
            // Four or more columns of indent never start a break.
            if (state.getIndent() >= 4) {
                return null;
            }

            int i = state.getNextNonSpaceIndex();

            CharSequence line = state.getLine().getContent();
            int length = line.length();

            int stars = 0;
            int underscores = 0;
            int dashes = 0;

            while (i < length) {
                char charAt = line.charAt(i);
                // Spaces and tabs are skipped; any other character resets all three counts and
                // stops the scan, which makes the result false.
                if (charAt != '\t') {
                    if (charAt != ' ') {
                        if (charAt == '*') {
                            stars++;
                        } else if (charAt == '-') {
                            dashes++;
                        } else if (charAt == '_') {
                            underscores++;
                        } else {
                            stars = 0;
                            underscores = 0;
                            dashes = 0;

                            break;
                        }
                    }
                    i++;
                } else {
                    i++;
                }
            }

            // For example, "- - -" gives 3 dashes and passes, while "**-" mixes kinds and fails.
            boolean result = (dashes >= 3 && underscores == 0 && stars == 0) ||
                    (underscores >= 3 && dashes == 0 && stars == 0) ||
                    (stars >= 3 && dashes == 0 && underscores == 0);
            if (result) {
                // Starts at the end of the line, so the break consumes the whole line.
                return BlockStart.of(new ThematicBreakParser()).atIndex(line.length());
            } else {
                return null;
            }
        }
    }
}
