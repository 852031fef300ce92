package mobi.renvitec.home.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.channel2.ChannelFragment;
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

    /** The channel page with its filter tabs: offline its error view shows, with the link's tab type kept. */
    @Test
    public void channelFiltersShowTheErrorView() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        mobi.renvitec.pub.channel.ChannelActivity page = Robolectric.buildActivity(
                mobi.renvitec.pub.channel.ChannelActivity.class, Pages.open("renvitec://channel?type=2")).setup().get();
        ChannelFragment list = (ChannelFragment) page.getSupportFragmentManager().findFragmentById(R.id.ai9);
        assertEquals(Integer.valueOf(2), list.getViewModel().getErrorCode().getValue());
        assertTrue(Pages.waitFor(() -> list.getErrorView().getVisibility() == View.VISIBLE));
        assertEquals(List.of(), crashes);
    }
}
