package mobi.renvitec.home.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.channel2.ChannelFragment;
import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The channel page's own error handling, with no API to answer. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRetryJobTest {

    /** Offline the genre categories cannot load: the error view shows and a tap on it loads them again. */
    @Test
    public void genreCategoriesShowTheErrorViewAndRetry() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class,
                Pages.open("renvitec://channel-new")).setup().get();
        View error = page.findViewById(R.id.bki);
        assertTrue(Pages.waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.getNoDataLayout().getVisibility());
        error.performClick();
        page.hidePageLoadError(); // hidden here so that its return shows the second failed load
        assertTrue(Pages.waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(List.of(), crashes);
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), page.getString(R.string.nav_back)));
        assertTrue(page.isFinishing());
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
