package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.nav.Pages;
import app.nav.Screen;
import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

@RunWith(RobolectricTestRunner.class)
public class MyCommentJobTest {

    /**
     * Static class rule, so both tests share one ApiStandIn instance.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();
    /**
     * A plain Rule, so it wraps each test on its own rather than the class once.
     */
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * The app's short "mycomments" link opens the reader's comments: the first tab lists their own
     * comments with the episode, the second the replies they received.
     */
    @Test
    public void myCommentsLinkListsTheReadersCommentsAndTheRepliesToThem() {
        // Taken before the page is built so that errors raised during setup and the first loads
        // are collected too; the list must still be empty at the end.
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        MyCommentActivity page = Robolectric.buildActivity(MyCommentActivity.class,
                Pages.open("novelease://mycomments")).setup().get();
        TabLayout tabs = page.findViewById(R.id.ccf);
        assertEquals(2, tabs.getTabCount());
        assertEquals(page.getString(R.string.kq), tabs.getTabAt(0).getText());
        assertEquals(page.getString(R.string.jw), tabs.getTabAt(1).getText());
        ViewPager2 pager = page.findViewById(R.id.d56);
        List<String> mine = List.of("Test Reader", "Lovely chapter, thanks!", "Chapter 1: The First Flame");
        List<String> seen = Screen.waitForTexts(pager, mine);
        assertTrue(seen.toString(), seen.containsAll(mine));
        tabs.getTabAt(1).select();
        List<String> replies = List.of("Omar Quinn", "Glad you liked it!");
        seen = Screen.waitForTexts(pager, replies);
        assertTrue(seen.toString(), seen.containsAll(replies));
        // Checked only after the reply rows have appeared, so the request has already been logged
        // by then.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/comments/mineV2 ") && l.contains(" type=reply")));
        assertEquals(List.of(), crashes);
        // Back is found by its visible text inside the view R.id.ld, not by an id of its own.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }

    /**
     * The list takes a finger: a touch on a comment's words and a drag up the list (which scrolls it
     * on to the last of the stand-in's comments) leave the page open.
     */
    @Test
    public void theListTakesATouchOnACommentAndADrag() {
        MyCommentActivity page = Robolectric.buildActivity(MyCommentActivity.class,
                Pages.open("novelease://mycomments")).setup().get();
        ViewPager2 pager = page.findViewById(R.id.d56);
        // Waits for the first row, because touching before the list loads would find no text view
        // to touch.
        assertTrue(Screen.frames(() -> Screen.row(pager, "Lovely chapter, thanks!") != null));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(pager, "Lovely chapter, thanks!"));
        View window = page.getWindow().getDecorView();
        // Each frame swipes up once more and stops when the last comment's row exists, so the
        // number of swipes follows the list's length.
        assertTrue(Screen.frames(() -> {
            Screen.swipeUp(window, 0.8f, 0.4f);
            return Screen.row(pager, "Waiting for chapter 4!") != null;
        }));
        assertFalse(page.isFinishing());
    }
}
