package mobi.renvitec.module.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.checkin.UploadDialogFragment;
import app.nav.DeepLink;
import app.task.intent.AudioCacheManager;
import app.util2.PrefsUtil;
import com.toon.novel.ease.R;
import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice-actor trial: plays the saved take of its link's key, and uploads it with the WhatsApp contact typed. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrialForCVJobTest {

    /** The drafts database is process-wide here: the draft list's tests expect only their own draft. */
    @After
    public void forgetTheDraft() throws Exception {
        Thread delete = new Thread(() -> AudioRecordDB.Companion.getInstance().getRecordDao().delete("task-cv"));
        delete.start();
        delete.join();
    }

    /** Offline the contact request fails; the typed contact enables upload, and confirming uploads the take of the key. */
    @Test
    public void typedContactEnablesUploadAndConfirmUploadsTheTakeOfTheKey() throws Exception {
        AudioRecordDraftActivityTest.saveDraft("task-cv");
        PrefsUtil.putString("ACCESS_TOKEN", "token");
        Intent link = new Intent(DeepLink.app(), AudioTrialActivityForCV.class).setData(Uri.parse("novelease://audio-trial?key=task-cv"));
        AudioTrialActivityForCV page = DeepLink.start(AudioTrialActivityForCV.class, link);
        assertEquals("task-cv", page.trialKey);
        DeepLink.await(() -> "Chapter 1".equals(page.trialView.titleText.getText().toString()));
        assertEquals("Chapter 1", page.trialView.titleText.getText().toString());

        page.whatsappInput.setText("");
        assertFalse(page.submitButton.isEnabled());
        page.whatsappInput.setText("+1 555 0100");
        assertTrue(page.submitButton.isEnabled());

        page.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UploadDialogFragment dialog = (UploadDialogFragment) page.getSupportFragmentManager().findFragmentByTag(UploadDialogFragment.class.getName());
        assertEquals("+1 555 0100", ((TextView) dialog.rootView.findViewById(R.id.upload_whatsapp)).getText().toString());
        dialog.rootView.findViewById(R.id.upload_confirm).performClick();
        // The saved take has no recorded file, so its upload ends as failed.
        DeepLink.await(() -> AudioCacheManager.getInstance().getUploadStatus("task-cv") == -1);
        assertEquals(-1, AudioCacheManager.getInstance().getUploadStatus("task-cv"));
    }
}
