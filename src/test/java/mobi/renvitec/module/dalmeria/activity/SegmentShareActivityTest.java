package mobi.renvitec.module.dalmeria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import app.nav.ActivityUrlHandler;
import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.io.File;

import mobi.renvitec.module.dalmeria.adapter.FictionSegmentSharePagerAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The note share page, opened as the reader's "share as note" action opens it (segment-share with
 * the note as "data"): the note's pages show the selection, the page chosen is rendered into the
 * image file that the share panel shares (once: chosen again, it shares that file), and Instagram
 * and WhatsApp get it through the chooser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SegmentShareActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void theChosenNotePageIsSharedToInstagramAndWhatsApp() {
        // On a device the gallery (DCIM) lies under the external storage root that the file
        // provider's external-path names; Robolectric keeps the two apart. A reader who let the
        // app use the gallery.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(Pages.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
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
        // Chosen again, the page shares the image file it has (it was rendered anew each time:
        // a file on the device did not count as a valid path).
        String rendered = page.getPageTitles().get(1);
        page.getBinding$toon_novel_ease().b.setCurrentItem(2, false);
        assertTrue(Pages.waitFor(() -> page.getPageTitles().containsKey(2)
                && page.getPageTitles().get(2).equals(page.getShareFragment$toon_novel_ease().getShareContent().getImageUrl())));
        page.getBinding$toon_novel_ease().b.setCurrentItem(1, false);
        assertTrue(Pages.waitFor(() -> !page.getPageTitles().get(2).equals(page.getShareFragment$toon_novel_ease().getShareContent().getImageUrl())));
        assertEquals(rendered, page.getPageTitles().get(1));
        assertEquals(rendered, page.getShareFragment$toon_novel_ease().getShareContent().getImageUrl());

        Intent instagram = share(page, "Instagram");
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("com.toon.novel.ease.provider", ((Uri) instagram.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // WhatsApp: the page is saved to the gallery, and the saved picture is sent.
        Intent whatsApp = share(page, "WhatsApp");
        assertEquals("com.whatsapp", whatsApp.getPackage());
        Uri sent = whatsApp.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(sent.getPath(), sent.getPath().startsWith("/external/DCIM/"));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/getContentShareText scenes=0 share_source=2 ")));
    }

    /** Taps the channel in the share panel; returns the send intent that its chooser carries. */
    private static Intent share(SegmentShareActivity page, String channel) {
        View[] row = new View[1];
        assertTrue(Screen.frames(() -> (row[0] = Screen.row(page.getWindow().getDecorView(), channel)) != null));
        Pages.freshTap();
        row[0].performClick();
        Intent[] chooser = new Intent[1];
        assertTrue(Pages.waitFor(() -> (chooser[0] = shadowOf(Pages.app()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        return send;
    }
}
