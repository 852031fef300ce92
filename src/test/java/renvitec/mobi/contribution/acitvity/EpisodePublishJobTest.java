package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.contribution6.ChapterInfoDialog;
import app.nav.DeepLink;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * Publishing an episode of novel 101 (contribution-episode-edit?contentId=): the title and text
 * typed in the editor's touched fields are sent by the publish dialog's touched Publish to the
 * stand-in, and the editor closes on its answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EpisodePublishJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void theTypedEpisodeReachesTheStandIn() {
        ContributionEpisodeEditActivity page = DeepLink.open(ContributionEpisodeEditActivity.class,
                "novelease://contribution-episode-edit?contentId=101");
        DeepLink.await(() -> page.viewModel.getContentType() == 2);
        // Each field takes the finger's touch before the typing (a 0 px field left it to the tools under it).
        GenreDetailJobTest.press(page.titleEditText);
        assertTrue(page.titleEditText.isPressed());
        page.titleEditText.setText("The Lighthouse");
        GenreDetailJobTest.press(page.contentEditText);
        assertTrue(page.contentEditText.isPressed());
        page.contentEditText.setText("The keeper climbed the stairs. ".repeat(100));
        // A touch low in the text, once its first touch has shown the keyboard toolbar, still lands on the text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] at = new int[2];
        page.contentEditText.getLocationInWindow(at);
        float x = at[0] + page.contentEditText.getWidth() / 4f, y = at[1] + page.contentEditText.getHeight() - 8;
        long now = SystemClock.uptimeMillis();
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(page.contentEditText.isPressed());
        GenreDetailJobTest.touch(page.submitButton);
        DeepLink.await(() -> page.getSupportFragmentManager().findFragmentByTag("ContributionSubmitFragment") != null);
        ChapterInfoDialog dialog = (ChapterInfoDialog) page.getSupportFragmentManager().findFragmentByTag("ContributionSubmitFragment");
        DeepLink.await(() -> dialog.getSubmitButton().isEnabled());
        assertEquals("Publish time", dialog.getPublishTimeView().getHint().toString());

        GenreDetailJobTest.touch(dialog.getSubmitButton());
        DeepLink.await(page::isFinishing);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/contribution/createFictionEpisode")
                && l.contains(" content_id=101") && l.contains(" title=The Lighthouse")
                && l.contains("The keeper climbed the stairs. The keeper") && l.contains(" is_draft=0")));
        assertTrue(page.isFinishing());
    }
}
