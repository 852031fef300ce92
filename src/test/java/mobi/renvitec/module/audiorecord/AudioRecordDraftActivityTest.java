package mobi.renvitec.module.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My recordings and their drafts: the create button opens the draft list, which lists the saved drafts. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordDraftActivityTest {

    @Before
    public void setUp() {
    }

    /** Saves a record_task draft titled "Chapter 1", as the recorder saves its take (off the main thread). */
    static void saveDraft(String taskId) throws Exception {
        AudioRecordModel draft = new AudioRecordModel();
        draft.taskId = taskId;
        draft.note = "record_task"; // the kind of draft (the bizType column)
        draft.duration = 12;
        AudioRecordModel.AudioUploadInfo info = new AudioRecordModel.AudioUploadInfo();
        info.title = "Chapter 1";
        draft.uploadInfoJson = JSON.toJSONString(info);
        Thread save = new Thread(() -> AudioCacheManager.getInstance().saveRecord(draft));
        save.start();
        save.join();
    }

    /** Opens the draft list from my recordings' create button and waits for the drafts. */
    static AudioRecordDraftActivity openDrafts() throws Exception {
        MyAudioRecordActivity mine = Robolectric.buildActivity(MyAudioRecordActivity.class).setup().get();
        mine.createButton.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(AudioRecordDraftActivity.class.getName(), next.getComponent().getClassName());
        AudioRecordDraftActivity drafts = Robolectric.buildActivity(AudioRecordDraftActivity.class, next).setup().get();
        // The drafts are read on a background thread and shown on the main thread.
        for (int i = 0; i < 100 && drafts.drafts == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return drafts;
    }

    @Test
    public void createOnMyRecordingsOpensTheDraftListWithTheSavedDraft() throws Exception {
        saveDraft("task-1");
        AudioRecordDraftActivity drafts = openDrafts();
        assertEquals(drafts.getString(R.string.a6y, "1"), drafts.emptyView.getText().toString());
        assertEquals("task-1", drafts.drafts.get(0).taskId);
        TextView title = drafts.recyclerView.getChildAt(0).findViewById(R.id.titleTextView);
        assertEquals("Chapter 1", title.getText().toString());
        assertTrue(drafts.loadingDialog == null || !drafts.loadingDialog.isShowing());
    }

    /** Uploading a draft whose recorded file is gone fails: the user is told and the row says so. */
    @Test
    public void uploadOfADraftWithoutItsFileShowsTheFailure() throws Exception {
        saveDraft("task-1");
        AudioRecordDraftActivity drafts = openDrafts();
        View row = drafts.recyclerView.getChildAt(0);
        row.findViewById(R.id.d1k).performClick();
        for (int i = 0; i < 100 && drafts.drafts.get(0).uploadStatus == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("audio file is broken", ShadowToast.getTextOfLatestToast());
        TextView status = drafts.recyclerView.getChildAt(0).findViewById(R.id.bpd);
        assertEquals("Upload failed", status.getText().toString());
    }
}
