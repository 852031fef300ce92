package mobi.renvitec.module.dalmeria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.nav.ActivityUrlHandler;
import app.nav.Pages;
import app.nav.Router;
import com.toon.novel.ease.R;

import java.io.File;

import mobi.renvitec.module.dalmeria.adapter.FictionSegmentSharePagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The note share page, opened as the reader's "share as note" action opens it (segment-share with
 * the note as "data"): the note's pages show the selection, and the page chosen is rendered into
 * the image file that the share panel shares.
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentShareActivityTest {

    @Test
    public void theChosenNotePageBecomesTheSharedImage() {
        SegmentShareActivity page = Robolectric.buildActivity(SegmentShareActivity.class, Pages.open(c -> {
            Intent share = new ActivityUrlHandler().resolve(c, Uri.parse(Router.buildUrlFromResource(R.string.bkj, null)));
            share.putExtra("data", new FictionSegmentSharePagerAdapter.NoteData(
                    "Author", "Reader", "", 1700000000000L, "Before", "the quick fox", "After", 3));
            c.startActivity(share);
        })).setup().get();
        // It opens on the last page; the pages kept beside it are rendered as they are selected.
        assertTrue(Pages.waitFor(() -> page.getPageTitles().containsKey(3)));
        Pages.idleFor(500);
        TextView highlight = page.getBinding$toon_novel_ease().b.findViewById(R.id.ya);
        assertEquals("the quick fox", highlight.getText().toString());

        page.getBinding$toon_novel_ease().b.setCurrentItem(1, false);

        assertTrue(Pages.waitFor(() -> page.getPageTitles().containsKey(1)
                && page.getPageTitles().get(1).equals(page.getShareFragment$toon_novel_ease().getShareContent().getImageUrl())));
        assertTrue(new File(page.getPageTitles().get(1)).length() > 0);
    }
}
