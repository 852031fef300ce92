package app.markdown.block;

import app.markdown.inline.InlineContentParser;
import app.markdown.node.MarkdownNode;
import app.markdown.node.ParagraphNode;
import app.markdown.parser.BaseBlockHandler;
import app.markdown.parser.ParseState;
import app.util4.LineBuffer;

/**
 * Collects the raw lines of one paragraph and runs inline parsing on all of them together.
 */
public class ParagraphParser extends BaseBlockHandler {

    public final ParagraphNode document = new ParagraphNode();

    public LineBuffer contentBuilder = new LineBuffer();

    @Override
    public BlockContinue tryContinue(ParseState state) {
        if (((BlockState) state).blank) {
            // A blank line always ends the paragraph.
            return null;
        } else {
            return BlockContinue.atIndex(((BlockState) state).index);
        }
    }

    @Override
    public MarkdownNode getBlock() {
        return document;
    }

    @Override
    public void addLine(CharSequence line) {
        contentBuilder.appendLine(line);
    }

    @Override
    public void parseInlines(InlineContentParser context) {
        LineBuffer contentBuilder = this.contentBuilder;
        // The field is public and may have been set to null, in which case no inline parsing runs.
        if (contentBuilder != null) {
            String s = contentBuilder.build();
            ((DefaultInlineParser) context).parse(s, document);
        }
    }

    @Override
    public void closeBlock() {
    }
}
