package app.content.parse;

import org.commonmark.renderer.text.TextContentRenderer;

import java.util.Arrays;
import java.util.HashMap;

import app.buffer.CollectionUtils2;
import app.comic.model.ContentDetail;
import app.fiction.html.MarkdownParsers;
import app.fiction.model.DraftImage;
import app.markdown.MarkdownParserHolder;

/**
 * Markdown read with the episode's markdown parser but without span rendering: the parsed
 * document becomes plain text, shown one line per item, as MarkdownStrategy shows a result
 * without spans.
 */
public class MarkdownParser implements ContentStrategy {
    @Override
    public void process(ContentDetail contentDetail, String markdownText) {
        // Images by key, as MarkdownStrategy builds them; null when there are none.
        HashMap<String, DraftImage> images = null;
        if (CollectionUtils2.isNotEmpty(contentDetail.images)) {
            images = new HashMap<>(contentDetail.images.size());
            for (DraftImage image : contentDetail.images) {
                images.put(image.imageKey, image);
            }
        }
        MarkdownParserHolder holder = MarkdownParsers.create(images, 0);
        String text = TextContentRenderer.builder().build().render(holder.getParser().parse(markdownText));
        contentDetail.spannedTexts = Arrays.asList(text.split("\n"));
    }

    @Override
    public String getSource(ContentDetail contentDetail) {
        return contentDetail.markdownDataUrl;
    }
}
