/*
 * Drives the share flow of work 101's detail page twice: first picking WhatsApp, whose send intent
 * and share text are checked, then picking Instagram, whose card dialog shares a picture. Both
 * rounds open the panel through sharePanel, which taps the nav bar's second icon, finds the popup
 * menu with lastWindow and row, and polls for the "share" dialog fragment's target list. Passing
 * the first round's list into the second call makes it wait for a newly created panel instead of
 * returning the old one.
 */
package mobi.renvitec.contentdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.detail2.DetailFragment;
import app.nav.Pages;
import app.nav.Screen;
import app.nav.ShownText;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import share.ui.ShareDialog2;

/**
 * A work's share panel from its detail page: the nav bar's menu offers share (its item is labelled
 * with string b7n), the panel lists the share targets, and the chosen one gets the work's share
 * text from the API (api/content/getContentShareText@content_id=101.json) with the work's link
 * (the app's chooser over the send intent to that app).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailShareJobTest {

    /**
     * Its request log is read at the end of the WhatsApp round to check the share-text request.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** The window most recently added (the menu's popup). */
    static View lastWindow() throws ReflectiveOperationException {
        // WindowManagerGlobal is a hidden framework class, so it is reached by reflection: its
        // getInstance singleton, then the private mViews list holding the root view of each added
        // window.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> all = (List<?>) views.get(instance);
        // The popup opened by the latest tap is taken to be the last entry; with no windows at
        // all, get(-1) throws IndexOutOfBoundsException.
        return (View) all.get(all.size() - 1);
    }

    /**
     * Only children currently attached to the RecyclerView are searched, so rows scrolled out of
     * view are not found; the first child whose text equals the label exactly is returned, else
     * null, which callers poll with Pages.waitFor until the row appears.
     */
    static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Two text ids are tried in each child, so the same helper serves both the popup menu
            // and the share-target list.
            for (int id : new int[] {R.id.bo2, R.id.coa}) {
                TextView t = list.getChildAt(i).findViewById(id);
                if (t != null && label.equals(t.getText().toString())) return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theDetailMenusShareOpensThePanelAndTheChosenAppGetsTheWork() throws Exception {
        ContentDetailActivity page = Robolectric.buildActivity(ContentDetailActivity.class,
                Pages.open("novelease://contents/detail/101")).setup().get();
        DetailFragment detail = (DetailFragment) page.getSupportFragmentManager().findFragmentByTag("detailFragment");
        assertTrue(Pages.waitFor(() -> detail.getDetailItem() != null));

        RecyclerView targets = sharePanel(page, detail, null);
        assertTrue(Pages.waitFor(() -> row(targets, "WhatsApp") != null));
        Pages.freshTap();
        GenreDetailJobTest.touch(row(targets, "WhatsApp"));

        Intent[] sent = new Intent[1];
        // The lambda writes into a one-element array because captured locals must be effectively
        // final; getNextStartedActivity removes the intent it returns, so each started intent is
        // read once.
        assertTrue(Pages.waitFor(() -> (sent[0] = shadowOf(Pages.app()).getNextStartedActivity()) != null));
        // When the app wraps the send in a chooser, the real ACTION_SEND sits in EXTRA_INTENT;
        // otherwise the started intent itself is checked.
        Intent send = Intent.ACTION_CHOOSER.equals(sent[0].getAction()) ? sent[0].getParcelableExtra(Intent.EXTRA_INTENT) : sent[0];
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("com.whatsapp", send.getPackage());
        // The text is the share line, a newline, then the work's link whose query carries id=101
        // and _share_channel=whatsapp.
        assertEquals("Read Test Novel with me\nhttps://share.reader.example/contents/detail?id=101&_language=en&_app_id=22&_share_channel=whatsapp", text);
        // The prefix match needs scenes, share_source and content_id in exactly this order in the
        // logged query.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/getContentShareText scenes=1 share_source=2 content_id=101 ")));

        // Instagram shows the work's card; its Share button shares the card's picture.
        RecyclerView again = sharePanel(page, detail, targets);
        assertTrue(Pages.waitFor(() -> row(again, "Instagram") != null));
        Pages.freshTap();
        GenreDetailJobTest.touch(row(again, "Instagram"));
        // getLatestDialog returns the last dialog shown, so this polls until the Instagram card
        // dialog is up.
        assertTrue(Pages.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog2));
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screen.frames(() -> ShownText.in(card, "The Lantern Keeper")));
        TextView share = card.findViewById(R.id.c25);
        assertEquals(page.getString(R.string.b70), share.getText().toString());
        Pages.freshTap();
        GenreDetailJobTest.touch(share);
        assertTrue(Pages.waitFor(() -> (sent[0] = shadowOf(Pages.app()).getNextStartedActivity()) != null));
        // Unlike the WhatsApp round, the intent is read through EXTRA_INTENT with no chooser
        // check, so a started intent without that extra gives null and fails on the next line.
        Intent instagram = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", instagram.getPackage());
        Uri image = instagram.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path, not the whole Uri, is checked, and it must lie under /cache/provider/.
        assertTrue(image.getPath(), image.getPath().startsWith("/cache/provider/"));
    }

    /** Opens the share panel from the nav bar's menu (a new one, not shown); returns its targets. */
    static RecyclerView sharePanel(ContentDetailActivity page, DetailFragment detail, View shown) throws Exception {
        Pages.freshTap();
        GenreDetailJobTest.touch(detail.binding.navBar.getNavIcon2());
        // The menu lives in its own popup window, not in the activity's view tree, so it is looked
        // up in the last added window right after the tap.
        RecyclerView menu = lastWindow().findViewById(R.id.bo0);
        // The label is read from string b7n, the same resource as the menu item, rather than
        // written out here.
        assertTrue(Pages.waitFor(() -> row(menu, page.getString(R.string.b7n)) != null));
        Pages.freshTap();
        row(menu, page.getString(R.string.b7n)).performClick();

        RecyclerView[] targets = new RecyclerView[1];
        assertTrue(Pages.waitFor(() -> {
            // The fragment is looked up on every poll; while it is missing or its dialog is not
            // yet created, targets[0] stays null and polling goes on.
            DialogFragment panel = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share");
            targets[0] = panel == null || panel.getDialog() == null ? null : panel.getDialog().getWindow().getDecorView().findViewById(R.id.b6g);
            // The comparison is by reference: with shown null any found list passes, while with
            // the earlier list only a different panel's list does.
            return targets[0] != null && targets[0] != shown;
        }));
        return targets[0];
    }
}
