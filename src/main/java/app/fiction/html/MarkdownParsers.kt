package app.fiction.html

import app.fiction.model.DraftImage
import app.markdown.MarkdownParserHolder
import app.markdown.block.BlockQuoteParser
import app.markdown.block.ThematicBreakParser
import org.commonmark.parser.Parser

/**
 * Builds the markdown parser for an episode: commonmark with the app's own list and
 * thematic-break block parsers, which are tried before the built-in ones.
 */
object MarkdownParsers {

    /**
     * [imagesByKey] is null when the episode has no images; it and [option] are kept on the holder.
     */
    @JvmStatic
    fun create(imagesByKey: Map<String, DraftImage>?, option: Int): MarkdownParserHolder {
        val parser = Parser.builder()
            .customBlockParserFactory(BlockQuoteParser.BlockQuoteStart())
            .customBlockParserFactory(ThematicBreakParser.ThematicBreakStart())
            .build()
        return MarkdownParserHolder(parser, imagesByKey, option)
    }
}
