package mobi.renvitec.module.basereader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Screen;
import app.nav.Router;
import app.startup.CrashLogInitializer;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.dalmeria.FictionReadActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A work's share from its readers: the top bar's share button opens the share panel with the
 * work's detail (api/content/detail@id=...), and the chosen app gets the work's share text
 * (api/content/getContentShareText) and link, through the app's chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderShareJobTest {

    /**
     * Assertions search the log with anyMatch on a request prefix, so they depend neither on the
     * order of requests nor on the rest of each line.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Before
    public void freshProcess() {
        BookcaseActivityTest.startFresh();
        CrashLogInitializer.INSTANCE.tryExecute("splash");
    }

    /** Taps the top bar's share in the reader's bar container and WhatsApp in the panel; returns the send intent. */
    static Intent share(FragmentActivity page, int barContainer) {
        // findFragmentById and requireView both fail unless the bar fragment is attached with its
        // view, so callers invoke share only after the episode has loaded.
        View bar = page.getSupportFragmentManager().findFragmentById(barContainer).requireView();
        Pages.freshTap();
        bar.findViewById(R.id.bfm).performClick();
        // The panel is added asynchronously, so the code waits for the "share" tag before casting
        // it to DialogFragment.
        assertTrue(Pages.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("share") != null));
        DialogFragment panel = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share");
        // The target list lives in the dialog's own window, not the activity's, so it is looked up
        // through getDialog().getWindow().
        RecyclerView targets = panel.getDialog().getWindow().getDecorView().findViewById(R.id.b6g);
        // The one-element arrays let the waitFor lambdas store what they find, since a lambda can
        // capture only effectively final locals.
        View[] whatsApp = new View[1];
        assertTrue(Pages.waitFor(() -> (whatsApp[0] = Screen.row(targets, "WhatsApp")) != null));
        Pages.freshTap();
        GenreDetailJobTest.touch(whatsApp[0]);
        Intent[] sent = new Intent[1];
        // The chooser is read from the application's shadow rather than from page's.
        assertTrue(Pages.waitFor(() -> (sent[0] = shadowOf(Pages.app()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, sent[0].getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; its package pins the target to
        // WhatsApp.
        Intent send = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        return send;
    }

    @Test
    public void theNovelReadersShareSendsTheWork() {
        // The path /101/1011 names work 101, the id that the share text and link carry below.
        String link = Router.buildUrlFull(null, Pages.app().getString(R.string.bjl), "/101/1011", new Bundle());
        FictionReadActivity page = Robolectric.buildActivity(FictionReadActivity.class, Pages.open(link)).setup().get();
        assertTrue(Pages.waitFor(() -> page.getReaderManager().getEpisodeLive().getValue() != null));

        Intent send = share(page, R.id.aii);
        // The expected text is the share line, a newline, then the link for id=101 with
        // _share_channel=whatsapp, matching the chosen target.
        assertEquals("Read Test Novel with me\nhttps://share.reader.example/contents/detail?id=101&_language=en&_app_id=22&_share_channel=whatsapp",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The trailing space after content_id=101 keeps a request for a longer id such as 1011
        // from matching.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/getContentShareText scenes=2 share_source=2 content_id=101 ")));
    }

    @Test
    public void theComicReadersShareSendsTheWork() {
        CartoonReadActivity page = Robolectric.buildActivity(CartoonReadActivity.class,
                Pages.open("novelease://cartoons/watch/103/1031")).setup().get();
        assertTrue(Pages.waitFor(() -> page.getReaderManager().getEpisodeLive().getValue() != null));

        // Only the container id differs from the novel case, since the comic reader holds its bar
        // fragment in its own container.
        Intent send = share(page, R.id.cartoon_top_bar_container);
        assertEquals("Read Paper Knights with me\nhttps://share.reader.example/contents/detail?id=103&_language=en&_app_id=22&_share_channel=whatsapp",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
