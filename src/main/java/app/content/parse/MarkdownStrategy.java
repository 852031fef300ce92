/*
 * Renders a markdown episode to styled text. The entry's images are keyed by imageKey, with their
 * URLs rewritten to local ones, and handed to the episode's parser. Markwon then renders the
 * parsed tree with a ContentHook attached, and the result is stored on the entry as spannedTexts.
 */
package app.content.parse;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.buffer.CollectionUtils2;
import app.comic.model.ContentDetail;
import app.fiction.html.MarkdownParsers;
import app.markdown.MarkdownParserHolder;
import app.util2.AppHelper;
import app.fiction.model.DraftImage;
import download4.ContentMediaDownloader;
import ru.noties.markwon.Markwon;

public class MarkdownStrategy implements ContentStrategy {
    @Override
    public void process(ContentDetail contentDetail, String htmlText) {
        // Stays null when the entry has no images; if an imageKey repeats, only the last image
        // with it is kept.
        HashMap<String, DraftImage> images = CollectionUtils2.isNotEmpty(contentDetail.images)
            ? new HashMap<>(contentDetail.images.size())
            : null;
        if (images != null) {
            for (DraftImage image : contentDetail.images) {
                // This rewrites imageUrl on the entry's own DraftImage objects, not on copies.
                image.imageUrl = ContentMediaDownloader.INSTANCE.resolveLocalUrl(image.imageUrl);
                images.put(image.imageKey, image);
            }
        }

        MarkdownParserHolder builder = MarkdownParsers.create(images, 0);
        ContentHook contentHook = new ContentHook(contentDetail);
        // The episode's parser reads the text and markwon renders it, with the hook as a plugin.
        Markwon markwon = Markwon.builder(AppHelper.getContext()).usePlugin(contentHook).build();

        Spanned spanned = markwon.render(builder.getParser().parse(htmlText));
        SpannableStringBuilder spannable = (SpannableStringBuilder) spanned;
        Object[] array = spannable.getSpans(0, spannable.length(), Object.class);
        // Output with no spans is split into lines; String.split drops trailing empty strings, so
        // text ending in a newline gives no empty last entry.
        if (array.length == 0) {
            // 没有 span，逐行显示
            String[] s = spanned.toString().split("\n");
            contentDetail.spannedTexts = Arrays.asList(s);
        } else {
            ArrayList<CharSequence> list = new ArrayList<>(1);
            contentDetail.spannedTexts = list;
            list.add(spanned);
        }
    }

    @Override
    public String getSource(ContentDetail contentDetail) {
        return contentDetail.markdownDataUrl;
    }
}
