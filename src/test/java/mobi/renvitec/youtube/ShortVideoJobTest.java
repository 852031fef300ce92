package mobi.renvitec.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static mobi.renvitec.module.dalmeria.FictionReadJobTest.history;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.contentdetail.activity.ContentDetailActivity;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.widget.nav.NavBarWrapper;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Short videos. A short play's work link (as the short-play list opens it) goes on to the work's
 * video page (video-contents), which plays the work's episode: it asks the stand-in for the
 * episode's video (api/video/play@episode_id=1051.json), makes its player and shows the work's
 * title, and below it the episode's comments, where a comment typed is sent for the episode;
 * leaving it records the video in the history. The video detail page (no page of the
 * tree opens it: started with a link of content and episode) records nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static <T extends ShortVideoDetailActivity> ActivityController<T> open(Class<T> page) {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, page).setData(Uri.parse("novelease://short-video/5/6"))));
        return Robolectric.buildActivity(page, intent).setup();
    }

    @Test
    public void aShortPlaysWorkLinkPlaysItsEpisodeAndLeavingItRecordsIt() {
        BookcaseActivityTest.startFresh();
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        // The work's page of a short play (type 6) hands over to its video page.
        ContentDetailActivity work = Robolectric.buildActivity(ContentDetailActivity.class, Pages.open("novelease://contents/detail/105")).setup().get();
        assertTrue(Pages.waitFor(() -> shadowOf(work).peekNextStartedActivity() != null));
        Intent link = shadowOf(work).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), work.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<ShortVideoActivity> page = Robolectric.buildActivity(ShortVideoActivity.class, link).setup();

        // The work's first episode is asked for its video, and the player is made for it.
        assertTrue(Pages.waitFor(() -> page.get().getBottomSheet() != null));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/video/play episode_id=1051 ")));
        TextView title = page.get().<NavBarWrapper>findViewById(R.id.d3_).getTitleView();
        assertEquals("One Minute Chef", title.getText().toString());
        assertTrue(title.isShown());
        // The comments below are the played episode's (api/comments/index@episode_id=1051.json).
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/comments/index ") && l.contains(" episode_id=1051 "))));
        RecyclerView comments = page.get().findViewById(R.id.x4);
        assertTrue(Screen.seenWhileScrolling(comments, List.of("The knife work at 0:40 is unreal.")).contains("The knife work at 0:40 is unreal."));
        // Scrolled towards them (the page may still be settling) until its words lie wholly in the
        // list, they lie under no control: the comment input is below the list, not over its foot.
        Rect words = new Rect(), input = new Rect(), list = new Rect();
        assertTrue(Screen.frames(() -> {
            View first = GenreDetailJobTest.textView(comments, "The knife work at 0:40 is unreal.");
            if (first == null) {
                comments.scrollBy(0, comments.canScrollVertically(1) ? 100 : -100_000);
                return false;
            }
            if (first.getGlobalVisibleRect(words) && words.height() == first.getHeight()) return true;
            int[] at = new int[2];
            first.getLocationInWindow(at);
            comments.getGlobalVisibleRect(list);
            comments.scrollBy(0, at[1] < list.top ? -100 : 100);
            return false;
        }));
        page.get().findViewById(R.id.a_c).getGlobalVisibleRect(input);
        assertFalse(Rect.intersects(words, input));
        // A comment typed and sent reaches the stand-in for the work and the episode.
        page.get().<TextView>findViewById(R.id.wf).setText("Great omelette");
        TextView send = page.get().findViewById(R.id.c1r);
        assertEquals("Send", send.getText().toString());
        assertTrue(send.isShown() && send.getWidth() > 0);
        long loaded = loads(1051);
        Pages.freshTap();
        send.performClick();
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/create ")
                && l.contains("Great omelette") && l.contains(" content_id=105 ") && l.contains(" episode_id=1051 "))));
        // Posted, the episode's comments load again.
        assertTrue(Pages.waitFor(() -> loads(1051) > loaded));
        // Its chip Ep. 2 touched, episode 2 plays and its chip is the one marked as playing.
        assertTrue(Screen.frames(() -> {
            View chip = GenreDetailJobTest.textView(comments, "Ep. 2");
            if (chip != null && Screen.whole(chip)) return true;
            comments.scrollBy(0, -100);
            return false;
        }));
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(comments, "Ep. 2"));
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/video/play episode_id=1052 "))));
        Screen.frames(() -> playing(comments, "Ep. 2") && !playing(comments, "Ep. 1"));
        assertEquals(List.of(false, true), List.of(playing(comments, "Ep. 1"), playing(comments, "Ep. 2")));

        page.pause();
        assertTrue(Pages.waitFor(() -> history(105) != null));
        assertEquals(1052, history(105).getEpisodeId());
        assertEquals(6, history(105).getContentType());
        assertEquals(List.of(), crashes);
    }

    /** Whether the episode's chip is drawn as the one playing: its words red, its playing mark shown. */
    static boolean playing(View list, String chip) {
        TextView words = (TextView) GenreDetailJobTest.textView(list, chip);
        return words.getCurrentTextColor() == words.getContext().getColor(R.color.po) && ((View) words.getParent()).findViewById(R.id.d3a).isShown();
    }

    /** How often the stand-in was asked for the comments of this episode. */
    static long loads(int episode) {
        return api.log().stream().filter(l -> l.startsWith("GET /api/comments/index ") && l.contains(" episode_id=" + episode + " ")).count();
    }

    /** The video detail page records nothing: history belongs to the player. */
    @Test
    public void videoDetailLeavesTheHistoryAlone() {
        BookcaseActivityTest.startFresh();
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        ActivityController<ShortVideoDetailActivity> page = open(ShortVideoDetailActivity.class);
        assertEquals(5, page.get().xOffset);
        page.pause();
        Pages.idleFor(1500);
        assertEquals(null, history(5));
        assertEquals(List.of(), crashes);
    }
}
