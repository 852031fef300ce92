package mobi.renvitec.community.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.audio.effect.RecordAndPreviewActivity;
import app.dialog2.InfoDialog;
import app.feed.model.TopicListResponse;
import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;
import app.reader.ReaderTextUtils;
import audio.template.ToolTemplateFragment;
import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.community.audio.fm.FmRecordAndPreviewActivity;
import mobi.renvitec.community.audio.quotation.QuotationRecordAndPreviewActivity;
import mobi.renvitec.community.audio.singing.SingingRecordAndPreviewActivity;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.community.audio.template.FmTemplate;
import mobi.renvitec.community.audio.template.SingTemplate;
import mobi.renvitec.module.dalmeria.FictionReadSettingsJobTest;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.time.Duration;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The record-and-preview pages of the three template kinds, started as the template list of the
 * tools page starts them: the template in ReaderTextUtils, the tools page's topic as extras (the
 * story's page by a touch on its row of that list).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAndPreviewJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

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
        // Back is touched by its word; the dialog it opens says that confirming leaves the recording.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), page.getString(R.string.nav_back)));
        InfoDialog ask = (InfoDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.b22), ask.titleView.getText().toString());
        assertEquals(page.getString(R.string.b1r), ask.messageView.getText().toString());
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

    /**
     * Reached as a user does: the tools page's Stories list (its first scene), a touch on a
     * template row, which loads the template (api/v2/audio/tool/templateDetail@template_id=31.json
     * and its files) and starts its page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quotation() {
        AudioCommunityToolsActivity tools = DeepLink.open(AudioCommunityToolsActivity.class,
                "novelease://community/audio-tools?topicId=9&topicName=Songs&unchangeable=1");
        assertTrue(Screen.frames(() -> Screen.row(tools.getWindow().getDecorView(), "The lighthouse keeper") != null));
        // The chosen scene tab's word reads on the ground drawn under it (just inside the tab's left edge).
        TabLayout scenes = ((ToolTemplateFragment) tools.getSupportFragmentManager().findFragmentByTag("TemplatesTabFragment")).tabLayout;
        TabLayout.TabView chosen = scenes.getTabAt(scenes.getSelectedTabPosition()).view;
        TextView word = (TextView) GenreDetailJobTest.textView(chosen, "Stories");
        assertTrue("chosen scene", ColorUtils.calculateContrast(word.getCurrentTextColor(),
                FictionReadSettingsJobTest.drawnBeside(tools.getWindow().getDecorView(), chosen)) >= 4.5);
        GenreDetailJobTest.touch(Screen.row(tools.getWindow().getDecorView(), "The lighthouse keeper"));
        assertTrue(Screen.frames(() -> ReaderTextUtils.Companion.getStoryTemplate() != null));
        DeepLink.started(QuotationRecordAndPreviewActivity.class);
        recordsTheTemplateWithItsTopicAndBackAsksFirst(QuotationRecordAndPreviewActivity.class, "The lighthouse keeper", R.id.cn2, false);
    }
}
