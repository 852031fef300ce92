/*
 * Parses an episode's markdown with a parser built over the episode's images, and keeps both the
 * parsed content and the raw text.
 */
package app.content3;

import java.util.HashMap;
import java.util.List;

import app.buffer.CollectionUtils2;
import app.comic.model.EpisodeResponse;
import app.fiction.html.MarkdownParsers;
import app.fiction.model.DraftImage;
import app.markdown.MarkdownParserHolder;

public class MarkdownSource implements ContentSource {


    @Override
    public void setContent(EpisodeResponse.EpisodeData episode, String data) {
        List<DraftImage> images = episode.images;
        HashMap<String, DraftImage> result = null;
        // images looked up by their key while parsing
        if (CollectionUtils2.isNotEmpty(images)) {
            // The map is sized to the list, and images sharing a key overwrite earlier ones, so
            // the last one wins. With no images the map stays null when the parser is created.
            result = new HashMap<>(images.size());
            for (DraftImage image : images) {
                result.put(image.imageKey, image);
            }
        }
        MarkdownParserHolder inline = (MarkdownParserHolder) MarkdownParsers.create(result, 0);
        episode.episodeContent = inline.getParser().parse(data);
        // The unparsed markdown is kept in cachedText next to the parsed result.
        episode.cachedText = data;
    }

    @Override
    public String getContentUrl(EpisodeResponse.EpisodeData episode) {
        return episode.markdownFileUrl;
    }
}
