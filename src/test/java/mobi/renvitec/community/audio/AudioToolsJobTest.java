package mobi.renvitec.community.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.nav.DeepLink;
import audio.instrument.MusicInstrumentUtil;
import audio.template.ToolTemplateFragment;
import mobi.renvitec.im.InApp;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import static org.robolectric.Shadows.shadowOf;

/** The audio community's template choice (the community/audio-tools link) and the template jumper. */
@RunWith(RobolectricTestRunner.class)
public class AudioToolsJobTest {

    /** The tools link keeps its topic for the templates; offline the tags fail, and retry asks again. */
    @Test
    public void toolsLinkKeepsTheTopicAndOfflineShowsRetry() {
        AudioCommunityToolsActivity page = DeepLink.open(AudioCommunityToolsActivity.class,
                "novelease://community/audio-tools?topicId=9&topicName=Songs&unchangeable=1&tab_position=1");
        assertEquals("9", page.getTopicId());
        assertEquals("Songs", page.getTopicName());
        assertEquals(1, page.getTabPosition());
        ToolTemplateFragment tools = (ToolTemplateFragment) page.getSupportFragmentManager().findFragmentByTag("TemplatesTabFragment");
        InApp.waitFor(() -> tools.retryView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tools.retryView.getVisibility());

        // A finger's touch, read before the next failure can come back (GenreDetailJobTest.touch idles 500 ms, in which it does).
        GenreDetailJobTest.press(tools.retryView);
        // The main looper's tasks up to the click run one at a time (other tasks may be queued before it).
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (tools.retryView.getVisibility() == View.VISIBLE && !main.isIdle()) main.runOneTask();
        assertEquals(View.GONE, tools.retryView.getVisibility());
        InApp.waitFor(() -> tools.retryView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tools.retryView.getVisibility());
    }

    /** The jumper (no page of the tree starts it; started by class) loads its template; offline it opens no record page. */
    @Test
    public void jumperOpensNoRecordPageWhileItsTemplateCannotLoad() {
        Intent intent = new Intent(DeepLink.app(), AcRecordAndPreviewJumperActivity.class)
                .setData(Uri.parse("novelease://community/audio-record?template_id=5&type=3"));
        AcRecordAndPreviewJumperActivity page = Robolectric.buildActivity(AcRecordAndPreviewJumperActivity.class, intent).setup().get();
        DeepLink.settle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A template's instruments set up (as the template loader asks): offline the set-up answers false, and a second ask tries again and answers false. */
    @Test
    public void instrumentSetUpFailsOfflineAndTriesAgain() {
        assertSame(Boolean.FALSE, ensureInit());
        assertSame(Boolean.FALSE, ensureInit());
    }

    /** What MusicInstrumentUtil.ensureInit answers, waited for up to 10 s (null if it has not answered by then). */
    private static Object ensureInit() {
        AtomicReference<Object> answer = new AtomicReference<>();
        Object now = MusicInstrumentUtil.INSTANCE.ensureInit(new Continuation<Boolean>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                answer.set(result);
            }
        });
        if (now != IntrinsicsKt.getCOROUTINE_SUSPENDED()) return now;
        InApp.waitFor(() -> answer.get() != null);
        return answer.get();
    }
}
