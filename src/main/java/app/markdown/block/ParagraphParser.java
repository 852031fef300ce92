/*
 * Collects consecutive non-blank lines into one paragraph and hands the text LineBuffer builds
 * from them to the inline parser as a single source line. A blank line ends the paragraph.
 * closeBlock does nothing, so the buffered text is consumed only in parseInlines.
 */
package app.markdown.block;

import org.commonmark.node.Block;
import org.commonmark.node.Paragraph;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.SourceLine;
import org.commonmark.parser.SourceLines;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.ParserState;
import app.util4.LineBuffer;

public class ParagraphParser extends AbstractBlockParser {

    public final Paragraph document = new Paragraph();

    public LineBuffer contentBuilder = new LineBuffer();

    @Override
    public BlockContinue tryContinue(ParserState state) {
        if (state.isBlank()) {
            return null;
        } else {
            return BlockContinue.atIndex(state.getIndex());
        }
    }

    @Override
    public Block getBlock() {
        return document;
    }

    @Override
    public void addLine(SourceLine line) {
        contentBuilder.appendLine(line.getContent());
    }

    @Override
    public void parseInlines(InlineParser context) {
        LineBuffer contentBuilder = this.contentBuilder;
        if (contentBuilder != null) {
            String s = contentBuilder.build();
            // The line is passed with no source span, so the inline nodes get no source positions.
            context.parse(SourceLines.of(SourceLine.of(s, null)), document);
        }
    }

    @Override
    public void closeBlock() {
    }
}
