package mobi.renvitec.home.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The genre pages that the search page's "all genres" opens (channel-new without ads, channel with them). */
@RunWith(RobolectricTestRunner.class)
public class ChannelPagesJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** The genre categories of the API stand-in are listed by group. */
    @Test
    public void genreCategoriesAreListedByGroup() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class,
                Pages.open("renvitec://channel-new")).setup().get();
        View root = page.getWindow().getDecorView();
        List<String> expected = List.of("Novels", "Fantasy", "Sci-Fi");
        List<String> shown = Screen.waitForTexts(root, expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        assertEquals(List.of(), crashes);
    }
}
