/*
 * Sends app links through UrlHandlerRouter from a plain host FragmentActivity and checks what the
 * handlers leave behind: removed preference keys, toasts, the latest dialog's title, a dialog
 * fragment or the next started activity. open idles the main looper once so posted work lands
 * before the asserts. The restore links' toasts are polled with Pages.waitFor instead.
 */
package app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.contribution6.TypeSelectDialog;
import app.core2.UserManager;
import app.dialog2.InfoDialog;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import mobi.renvitec.webview.ReaderWebViewActivity;

/** Links that the app's own link handlers take before any page: the app starts them with the router. */
@RunWith(RobolectricTestRunner.class)
public class AppCommandLinksJobTest {

    /**
     * Returns the host so callers can read the activity it started or the fragments it holds.
     */
    FragmentActivity open(String url) {
        Pages.app();
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(from, url);
        shadowOf(Looper.getMainLooper()).idle();
        return from;
    }

    /**
     * Gives the title of the newest dialog, or null once that dialog is no longer showing.
     */
    String dialogText() {
        InfoDialog dialog = (InfoDialog) ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? dialog.titleView.getText().toString() : null;
    }

    @Test
    public void aResetLinkClearsTheStoredKeyAndAnImCommandTheChatSyncPoint() {
        PrefsUtil.putString("cached_flag", "1");
        open("novelease://cmd-sp-reset?key=cached_flag");
        assertFalse(PrefsUtil.contains("cached_flag"));
        assertEquals(Pages.app().getString(R.string.bg5), ShadowToast.getTextOfLatestToast());

        // The sync key is the fixed prefix plus the current user's id, so the im-command must
        // remove the key of this user.
        String sync = "FEED_LAST_SYNC_TIME" + UserManager.getUserId();
        PrefsUtil.putString(sync, "900");
        open("novelease://im-command?cmd=ResetMinId");
        assertFalse(PrefsUtil.contains(sync));
    }

    @Test
    public void aHistoryRestoreLinkOfflineSaysItFailed() {
        // Restoring ids 12-34 fails when the restore call cannot complete, and the failure toast
        // arrives later, so it is polled instead of read at once.
        open("novelease://bookshelf-restore?ids=12-34&_language=" + LanguageManager.getCurrentLanguage());
        assertTrue(Pages.waitFor(() -> Pages.app().getString(R.string.a5f).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aFavouriteRestoreLinkWithNoIdsSaysItFailed() {
        open("novelease://bookshelf-restore?fav=true&ids=&_language=" + LanguageManager.getCurrentLanguage());
        assertTrue(Pages.waitFor(() -> Pages.app().getString(R.string.a5f).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aLinkUnderMaintenanceShowsTheNoticeAndAnUnknownOneAsksForAnUpdate() {
        open("novelease://dub_dialog?id=3");
        assertEquals(Pages.app().getString(R.string.awd), dialogText());
        // dialogText reads only the newest dialog, so this check sees the dialog raised by the
        // unknown link and not the maintenance notice.
        Activity from = open("novelease://no-such-page");
        assertEquals(Pages.app().getString(R.string.bg_), dialogText());
        assertEquals(null, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void theNovelCreateLinkShowsTheTypeChoice() {
        FragmentActivity from = open("novelease://contribution-novel-create");
        TypeSelectDialog dialog = (TypeSelectDialog) from.getSupportFragmentManager().findFragmentByTag("TypeSelectDialog");
        assertTrue(dialog.isFromWeex);
    }

    @Test
    public void anH5ReaderLinkOpensTheReaderPageAndAProfileEditLinkAsksToSignIn() {
        // The link carries an https URL after the scheme. With h5_reader=1 the router starts
        // ReaderWebViewActivity, and the started intent keeps "https" as its host.
        Activity from = open("novelease://https/app.example/read/7?h5_reader=1");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ReaderWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https", next.getData().getHost());

        // With no signed-in user, the profile edit link starts a login link instead of the page.
        from = open("novelease://https/app.example/me/profile_edit");
        assertEquals("login", shadowOf(from).getNextStartedActivity().getData().getHost());
    }
}
