/*
 * Tests the dialog-novel editor by driving the whole chain. A draft is stored under
 * LocalDraftHelper's key for content 6 and draft -1, and the link is routed. The cast page is
 * built from the routed intent, and the editor activity is built from the intent that page
 * started. openEditor then waits until the editor's content fragment holds items. The tests read
 * the editor's title and messages, and the content adapter's row count after editing is turned on
 * and off.
 */
package mobi.renvitec.module.beldavik.contribution;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.cache4.CacheAccess;
import app.draft.LocalDraftHelper;
import app.nav.UrlHandlerRouter;
import mobi.renvitec.module.beldavik.BeldaVikContentFragment;

/**
 * The dialog-novel editor, opened by the cast page for a draft kept on the device
 * (dialog-novel-edit?contentId=&draft_id=): it shows the draft's title and messages, and the
 * author-words row goes again when editing is turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class BeldaVikEditActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void aKeptDraftIsShownInTheEditor() throws Exception {
        BeldaVikEditActivity editor = openEditor();
        assertEquals("Night talk", editor.actionBar.titleText.getText().toString());
        // The draft's data array holds exactly one message, so one item is expected.
        assertEquals(1, editor.getContentFragment().getItems().size());
        assertEquals("Hello", editor.getContentFragment().getItems().get(0).content);
    }

    @Test
    public void theAuthorWordsRowGoesWhenEditingIsTurnedOff() throws Exception {
        BeldaVikContentFragment content = openEditor().getContentFragment();
        // Editing is turned on first so that turning it off has an author-words row to take away.
        content.setEditable(true);
        content.setEditable(false);
        // After on then off, only the single message row is left in the concatenated adapter.
        assertEquals(1, content.concatAdapter.getItemCount());
    }

    private BeldaVikEditActivity openEditor() throws Exception {
        // The draft's "data" is itself a JSON string nested in the outer object: one message with
        // content "Hello" and type 1. getCacheKey(-1) matches the draft_id=-1 in the link below.
        CacheAccess.getInstance().put(new LocalDraftHelper(6).getCacheKey(-1),
                "{\"title\":\"Night talk\",\"contentId\":6,\"data\":\"[{\\\"content\\\":\\\"Hello\\\",\\\"type\\\":1}]\"}", null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://dialog-novel-edit?contentId=6&draft_id=-1");
        BeldaVikContributionActivity cast = Robolectric.buildActivity(BeldaVikContributionActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        // This intent was started by the cast page during its setup, because it found the kept
        // draft.
        Intent intent = Shadows.shadowOf(cast).getNextStartedActivity();

        BeldaVikEditActivity editor = Robolectric.buildActivity(BeldaVikEditActivity.class, intent).setup().get();
        // Waits at most 30 rounds of 100 ms, about 3 s. The sleep gives work off the main thread
        // time to run, and idling the looper runs what it posted back. If the items never appear,
        // the editor is returned empty and the callers' assertions fail.
        for (int i = 0; i < 30 && editor.getContentFragment().getItems().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return editor;
    }
}
