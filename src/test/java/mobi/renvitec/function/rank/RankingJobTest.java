/*
 * Opens the rankings page from its link with ranking_topic_key=hot on a fixed 360 by 640 dp
 * screen. It checks that the key reaches the view model's pageSource, then waits for tab names,
 * work titles and count glyphs with their values. Finally it touches Back inside the view with id
 * ld and expects the page to finish.
 */
package mobi.renvitec.function.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * A fixed screen size means every expected text is laid out at one known width and height on each
 * run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RankingJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** The rankings link opens the page: its filters make the tabs, and the selected ranking lists its works with their counts' glyphs. */
    @Test
    public void rankingsListTheWorksOfTheSelectedRanking() {
        Intent intent = Pages.open("novelease://rankings?ranking_topic_key=hot");
        RankingActivity page = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        assertEquals("hot", page.getViewModel().pageSource);
        // Glyphs come from string resources; containsAll ignores order, so each glyph is only
        // shown to appear somewhere, not beside its number.
        List<String> expected = List.of("Novels", "The Lantern Keeper", "Magic", "Messages from Mars",
                page.getString(R.string.comment_glyph), "38", page.getString(R.string.like_glyph), "420",
                page.getString(R.string.views_glyph), "12.8K");
        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }
}
