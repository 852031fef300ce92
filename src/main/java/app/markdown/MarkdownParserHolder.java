package app.markdown;

import org.commonmark.parser.Parser;

import java.util.Map;

import app.fiction.model.DraftImage;

/**
 * Holds the commonmark parser built for one episode, with the episode's images by key and the
 * int option it was created with. Nothing reads the images or the option yet; they are kept as
 * handed in.
 */
public class MarkdownParserHolder {
    private final Parser parser;
    public final Map<String, DraftImage> imagesByKey;
    public final int option;

    public MarkdownParserHolder(Parser parser, Map<String, DraftImage> imagesByKey, int option) {
        this.parser = parser;
        this.imagesByKey = imagesByKey;
        this.option = option;
    }

    public Parser getParser() {
        return parser;
    }
}
