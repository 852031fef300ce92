/*
 * Opens "You may like" from its link, building a fresh page in each of the two tests. The first
 * test waits for two work titles, clicks one and reads where the next started activity points. The
 * second checks the voice-actor line that the list shows for an audio work.
 */
package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouMayLikeJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** "You may like", opened by its link, lists the works the API suggests; a tapped one opens its detail. */
    @Test
    public void suggestedWorksAreListedAndOneOpens() {
        YouMayLikeActivity page = Robolectric.buildActivity(YouMayLikeActivity.class,
                Pages.open("novelease://you-may-like")).setup().get();
        View root = page.getWindow().getDecorView();
        List<String> expected = List.of("Paper Knights", "Whispering Pines");
        List<String> shown = Screen.waitForTexts(root, expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        Pages.freshTap();
        Screen.row(root, "Whispering Pines").performClick();
        // The detail intent is read from the application's shadow, which records starts made
        // through the app context; 104 is the id expected for Whispering Pines.
        Intent next = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals("novelease://contents/detail/104", next.getDataString());
    }

    /** An audio work voiced by several actors names its first voice actor and their count. */
    @Test
    public void audioWorkNamesItsFirstVoiceActor() {
        YouMayLikeActivity page = Robolectric.buildActivity(YouMayLikeActivity.class,
                Pages.open("novelease://you-may-like")).setup().get();
        View root = page.getWindow().getDecorView();
        // Only the title is waited for; the voice line must already be among the same texts,
        // naming the first actor and counting the remaining three.
        List<String> shown = Screen.waitForTexts(root, List.of("Whispering Pines"));
        assertTrue(shown.toString(), shown.contains("Voiced by Mia Hart and 3 others"));
    }
}
