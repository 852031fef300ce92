/*
 * Opens the medal list with a plain intent and waits for two medal titles in medalList. It then
 * checks the earned count text, and finally the action bar's title and its back button.
 */
package renvitec.mobi.contribution.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The achievement medals: every medal of the stand-in is listed, the earned ones counted. */
@RunWith(RobolectricTestRunner.class)
public class AchievementMedalListJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void theMedalsAreListedAndTheEarnedOnesCounted() {
        AchievementMedalListActivity page = Robolectric.buildActivity(AchievementMedalListActivity.class,
                new Intent(Pages.app(), AchievementMedalListActivity.class)).setup().get();
        // The returned texts become the assertion message, so a failure shows what the list
        // actually displayed.
        List<String> shown = Screen.waitForTexts(page.medalList, List.of("First Post", "Night Reader"));
        assertTrue(shown.toString(), shown.containsAll(List.of("First Post", "Night Reader")));
        // String a6l is formatted with 1, so exactly one medal is expected to count as earned.
        assertEquals(String.format(page.getString(R.string.a6l), 1), page.countText.getText().toString());
        // Its bar reads the page's title, and its back closes the page.
        assertTrue(GenreDetailJobTest.textView(page.actionBar, page.getString(R.string.medals_title)).isShown());
        GenreDetailJobTest.touch(page.actionBar.backButton);
        // isFinishing turning true shows the back touch reached finish() on the page.
        assertTrue(page.isFinishing());
    }
}
