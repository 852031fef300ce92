package mobi.renvitec.community.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.audio.effect.RecordAndPreviewActivity;
import app.dialog2.InfoDialog;
import app.feed.model.TopicListResponse;
import app.nav.DeepLink;
import app.nav.Pages;
import app.reader.ReaderTextUtils;
import com.toon.novel.ease.R;
import mobi.renvitec.community.audio.fm.FmRecordAndPreviewActivity;
import mobi.renvitec.community.audio.quotation.QuotationRecordAndPreviewActivity;
import mobi.renvitec.community.audio.singing.SingingRecordAndPreviewActivity;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.community.audio.template.FmTemplate;
import mobi.renvitec.community.audio.template.SingTemplate;
import mobi.renvitec.community.audio.template.StoryTemplate;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The record-and-preview pages of the three template kinds, started as the template list of the
 * tools page starts them: the template in ReaderTextUtils, the tools page's topic as extras.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAndPreviewJobTest {

    @After
    public void dropTheTemplates() {
        ReaderTextUtils.Companion.setTemplate(null);
        ReaderTextUtils.Companion.setSingTemplate(null);
        ReaderTextUtils.Companion.setStoryTemplate(null);
    }

    static <T extends AudioCommunityTemplate> T template(T t, String title) {
        t.setTemplateId(5);
        t.setTitle(title);
        return t;
    }

    /**
     * The page opens on the recorder of its template under the chosen topic; a touch on Record
     * counts down and records (the recorder's pause control shows), unless the page holds its
     * Record button out of the window; back asks first and then leaves.
     */
    static void recordsTheTemplateWithItsTopicAndBackAsksFirst(Class<? extends RecordAndPreviewActivity> kind, String title, int titleView, boolean recordInWindow) {
        shadowOf(DeepLink.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(DeepLink.app(), kind)
                .putExtra("topicId", "9").putExtra("topicName", "Songs").putExtra("unchangeable", "true");
        RecordAndPreviewActivity page = DeepLink.start(kind, intent);
        assertEquals(title, ((TextView) page.findViewById(titleView)).getText().toString());
        TopicListResponse.TopicItem topic = page.getTopicViewModel().selectedTopicsLiveData.getValue().get(0);
        assertEquals(9, topic.id);
        assertEquals("Songs", topic.name);
        assertTrue(page.getSessionViewModel().isPrivate());

        if (recordInWindow) {
            Pages.freshTap();
            GenreDetailJobTest.touch(page.findViewById(R.id.cnc));
            // The count-down runs 3.5 s before the recording starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(page.findViewById(R.id.cmj).isShown());
        }

        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.clo));
        InfoDialog ask = (InfoDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.bc), ask.messageView.getText().toString());
        // The dialog's view named negativeButton carries the confirming text.
        ask.negativeButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void radioReading() {
        ReaderTextUtils.Companion.setTemplate(template(new FmTemplate(), "Night radio"));
        recordsTheTemplateWithItsTopicAndBackAsksFirst(FmRecordAndPreviewActivity.class, "Night radio", R.id.cpc, true);
    }

    @Test
    public void singing() {
        ReaderTextUtils.Companion.setSingTemplate(template(new SingTemplate(), "Rain song"));
        recordsTheTemplateWithItsTopicAndBackAsksFirst(SingingRecordAndPreviewActivity.class, "Rain song", R.id.cpc, true);
    }

    @Test
    public void quotation() {
        ReaderTextUtils.Companion.setStoryTemplate(template(new StoryTemplate(), "Old story"));
        recordsTheTemplateWithItsTopicAndBackAsksFirst(QuotationRecordAndPreviewActivity.class, "Old story", R.id.cn2, false);
    }
}
