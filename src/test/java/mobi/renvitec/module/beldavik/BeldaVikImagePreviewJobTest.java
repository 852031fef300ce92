/*
 * Builds a dialog-novel episode by hand (one cached character, a text message and an image
 * message), makes the gallery intent for it, and opens the preview page from that intent. The test
 * checks the page's index label and comment count. It then checks that the comment button starts
 * the comments page with segment, content and episode ids taken from the image message and the
 * intent arguments.
 */
package mobi.renvitec.module.beldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.banner4.BannerResponse;
import app.comic.model.ChatMessage;
import app.nav.Pages;
import contribution.CharacterCache;
import contribution.editor.ImageGalleryIntents;
import mobi.renvitec.segment.comment.CommentsOfSegmentActivity;
import mobi.renvitec.widget.view.DotView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The picture page that an image message of a dialog novel opens (ReaderCommentAdapter's image tap,
 * through ImageGalleryIntents): it shows the picture's comment count and opens its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class BeldaVikImagePreviewJobTest {

    @Test
    public void anImageMessageShowsItsCommentCountAndOpensItsComments() {
        // The episode loaded in the reader: its characters are cached as the dialog-novel parse does.
        BannerResponse.BannerItem mia = new BannerResponse.BannerItem();
        mia.id = 9;
        mia.name = "Mia";
        CharacterCache.cacheServerCharacters(Collections.singletonList(mia));
        ChatMessage text = new ChatMessage();
        text.type = 1;
        text.content = "Look";
        ChatMessage image = new ChatMessage();
        // Both the type 1 text and this type 3 image are passed, yet the index below reads "1/1",
        // so only the image is counted as a picture.
        image.type = 3;
        image.id = 301;
        // 9 matches mia.id cached above.
        image.characterId = 9;
        image.commentCount = 5;
        image.imagePath = "https://img.example.org/301.png";

        // A bare Activity serves only as the context the gallery intent is built from.
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // The 42 and 7 come back below as contentId and episodeId in the comments link.
        Intent intent = ImageGalleryIntents.createGalleryIntent(reader, 1, 42, 7,
                Arrays.asList(text, image), Arrays.asList(text, image));
        BeldaVikImagePreviewActivity page = Robolectric.buildActivity(BeldaVikImagePreviewActivity.class, intent).setup().get();

        assertEquals("1/1", ((TextView) page.findViewById(R.id.picture_preview_index)).getText().toString());
        // "5" is image.commentCount, shown in the dot view's number.
        assertEquals("5", ((DotView) page.findViewById(R.id.wr)).numberView.getText().toString());

        Pages.freshTap();
        page.findViewById(R.id.a7a).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        // Resolving through the package manager makes the check hold whether the intent names its
        // target or is resolved from its data link.
        assertEquals(CommentsOfSegmentActivity.class.getName(),
                page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // segmentId 301 is image.id.
        assertEquals("301", next.getData().getQueryParameter("segmentId"));
        assertEquals("42", next.getData().getQueryParameter("contentId"));
        assertEquals("7", next.getData().getQueryParameter("episodeId"));
    }
}
