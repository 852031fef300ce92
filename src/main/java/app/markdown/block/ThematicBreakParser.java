package app.markdown.block;

import app.markdown.node.MarkdownNode;
import app.markdown.node.ThematicBreakNode;
import app.markdown.parser.BaseBlockHandler;
import app.markdown.parser.BlockHandler;
import app.markdown.parser.BlockHandlerFactory;
import app.markdown.parser.MatchedBlock;
import app.markdown.parser.ParseState;

public class ThematicBreakParser extends BaseBlockHandler {

    public final ThematicBreakNode thematicBlock = new ThematicBreakNode();

    @Override
    public MarkdownNode getBlock() {
        return thematicBlock;
    }

    @Override
    public BlockContinue tryContinue(ParseState state) {
        // This is always a single line, so never continue
        return null;
    }

    public static class ThematicBreakStart extends BlockHandlerFactory {
        @Override
        public BlockStartResult tryStart(ParseState state, MatchedBlock matchedParser) {
            // Four or more columns of indent make the line code, not a break.
            if (((BlockState) state).indent >= 4) {
                return null;
            }

            int i = ((BlockState) state).nextNonSpace;

            CharSequence line = ((BlockState) state).line;
            int length = line.length();

            int stars = 0;
            int underscores = 0;
            int dashes = 0;

            // Spaces and tabs anywhere in the line are skipped.
            while (i < length) {
                char charAt = line.charAt(i);
                if (charAt != '\t') {
                    if (charAt != ' ') {
                        if (charAt == '*') {
                            stars++;
                        } else if (charAt == '-') {
                            dashes++;
                        } else if (charAt == '_') {
                            underscores++;
                        } else {
                            // Any other character clears every count, so the line can never
                            // qualify.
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

            // Needs at least three of one character and none of the others. "- - -" qualifies, but
            // "-*-" does not.
            boolean result = (dashes >= 3 && underscores == 0 && stars == 0) ||
                    (underscores >= 3 && dashes == 0 && stars == 0) ||
                    (stars >= 3 && dashes == 0 && underscores == 0);
            if (result) {
                BlockStartResult startResult = new BlockStartResult(new BlockHandler[]{new ThematicBreakParser()});
                // The break consumes the rest of the line.
                startResult.newIndex = line.length();
                return startResult;
            } else {
                return null;
            }
        }
    }
}
