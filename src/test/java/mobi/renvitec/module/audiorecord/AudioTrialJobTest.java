/*
 * Drives the reading trial's ranking page, and the trial page built from a saved take, under
 * Robolectric. Both tests start the ranking page the same way, with id 3 in the link's query. One
 * waits for the offline placeholder and checks that a record tap starts nothing. The other hands
 * the page a recorder result for a take saved by the draft tests' helper, follows the trial link
 * it starts, and checks that upload there opens the draft list and closes the trial. The key
 * task-1 ties the recorder's answer, the trial link and the stored draft together.
 */
package mobi.renvitec.module.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.nav.DeepLink;
import com.toon.novel.ease.R;
import mobi.renvitec.module.audiorecord.activities.AudioTrialRankingActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A reading trial: its ranking page (started by class with ?id=), and the take it records, tried before upload. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrialJobTest {

    /**
     * Targets the ranking class directly with id 3 in the query, so the page reads its trialId
     * from that query; it comes back as the string "3".
     */
    static AudioTrialRankingActivity ranking() {
        Intent intent = new Intent(DeepLink.app(), AudioTrialRankingActivity.class).setData(Uri.parse("novelease://audio-trial-ranking?id=3"));
        return DeepLink.start(AudioTrialRankingActivity.class, intent);
    }

    /** Offline the trial's details fail: the placeholder shows and recording cannot start yet. */
    @Test
    public void offlineRankingShowsThePlaceholderAndRecordsNothing() {
        AudioTrialRankingActivity page = ranking();
        assertEquals("3", page.trialId);
        // The details fail asynchronously, so the placeholder is waited for before it is asserted.
        DeepLink.await(() -> page.placeholderView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.placeholderView.getVisibility());
        // With the trial's details missing, a record tap must start no activity, so the shadow's
        // next started activity stays null.
        GenreDetailJobTest.touch(page.recordButton);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A saved take comes back from the recorder: its trial page plays it, and upload leads to the drafts. */
    @Test
    public void savedTakeOpensItsTrialAndUploadLeadsToTheDrafts() throws Exception {
        // Stores the take the recorder would have saved, so the trial page has a draft to read for
        // key task-1.
        AudioRecordDraftActivityTest.saveDraft("task-1");
        AudioTrialRankingActivity page = ranking();
        // The recorder's answer: action_save marks a saved take and key names it; the page is
        // handed request code 100 with RESULT_OK.
        Intent answer = new Intent().putExtra("action_save", true).putExtra("key", "task-1");
        page.onActivityResult(100, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        Intent trialLink = shadowOf(page).getNextStartedActivity();
        assertEquals(AudioTrialActivity.class.getName(), trialLink.getStringExtra("class_name"));
        assertEquals("task-1", trialLink.getData().getQueryParameter("key"));

        // The trial page is built from the very intent the ranking page started, then waited on
        // until its draft has loaded.
        AudioTrialActivity trial = Robolectric.buildActivity(AudioTrialActivity.class, trialLink).setup().get();
        DeepLink.await(() -> trial.draft != null);
        assertEquals("Chapter 1", trial.trialView.titleText.getText().toString());
        // Upload on the trial page hands over to the draft list and finishes the trial, so both
        // the next started activity and isFinishing are checked.
        trial.findViewById(R.id.d1k).performClick();
        Intent next = shadowOf(trial).getNextStartedActivity();
        assertEquals(AudioRecordDraftActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(trial.isFinishing());
    }
}
