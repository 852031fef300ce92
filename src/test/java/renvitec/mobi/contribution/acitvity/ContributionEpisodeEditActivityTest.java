package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.draft.LocalDraftHelper;
import app.episode.edit.IdListResponse;
import app.nav.UrlHandlerRouter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import renvitec.mobi.contribution.draft.activities.DraftListActivity;

/**
 * Writing an episode (contribution-episode-edit?contentId=): the text is kept on the device when
 * the auto-save countdown (61 s) runs out, and the work's drafts page lists it; a text under the
 * minimum word count is not taken to the publish dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionEpisodeEditActivityTest {

    private static ContributionEpisodeEditActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://contribution-episode-edit?contentId=5");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ContributionEpisodeEditActivity.class, intent).setup().get();
    }

    /** Moves the clock on by the given seconds, letting the background save threads run. */
    private static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The drafts of the work that the device's store holds, read as the draft list reads them. */
    private static int storedDrafts(int contentId) throws InterruptedException {
        IdListResponse ids = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> LocalDraftHelper.Companion.loadDraftIdCache(contentId, done));
        LocalDraftHelper store = new LocalDraftHelper(contentId);
        int count = 0;
        for (Integer id : ids.data) {
            if (BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> store.loadLocalCache(id, done)) != null) count++;
        }
        return count;
    }

    @Test
    public void theTextIsAutoSavedAndListedAmongTheDrafts() throws Exception {
        ContributionEpisodeEditActivity page = open();
        page.contentEditText.setText("The night was long and cold");
        pass(64);
        // The save runs in the background: the list loads its drafts once, so it opens after it.
        for (int i = 0; i < 100 && storedDrafts(5) == 0; i++) pass(1);
        assertEquals(1, storedDrafts(5));

        Intent drafts = new Intent(page, DraftListActivity.class).setData(Uri.parse("novelease://drafts?contentId=5"));
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class, drafts).setup().get();
        for (int i = 0; i < 200 && list.getDraftAdapter().getItemCount() == 0; i++) pass(1);
        assertEquals(1, list.getDraftAdapter().getItemCount());
    }

    @Test
    public void aShortTextIsNotTakenToPublish() throws Exception {
        ContributionEpisodeEditActivity page = open();
        page.contentEditText.setText("Too short");
        pass(3);
        page.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("ContributionSubmitFragment"));
    }
}
