package mobi.renvitec.pub.channel.nt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channel2.ChannelListFragment;
import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.home.channel.ChannelActivity;

import java.time.Duration;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A genre's works, as the all-genres page opens them (a genre row's genre-detail link). */
@RunWith(RobolectricTestRunner.class)
public class GenreDetailJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * A tapped genre of the all-genres page opens its page: the genre's filters (from the API
     * stand-in) make its tabs, the first tab lists the genre's works, and a tapped work opens it.
     * Its filter button, touched, drops the popup of all genres (channel/genres), and a touched
     * genre there opens that genre's page. Each page's back leaves it.
     */
    @Test
    public void aTappedGenreListsItsWorksAndAWorkOpens() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        ChannelActivity genres = Robolectric.buildActivity(ChannelActivity.class, Pages.open("renvitec://channel-new")).setup().get();
        assertTrue(Screen.frames(() -> Screen.row(genres.getWindow().getDecorView(), "Fantasy") != null));
        Pages.freshTap();
        touch(Screen.row(genres.getWindow().getDecorView(), "Fantasy"));
        GenreDetailActivity page = Robolectric.buildActivity(GenreDetailActivity.class,
                shadowOf(Pages.app()).getNextStartedActivity()).setup().get();
        assertEquals("Fantasy", page.titleView12.getText().toString());
        assertEquals(View.VISIBLE, page.filterButton.getVisibility());
        List<String> expected = List.of("Hot", "Newest", "The Lantern Keeper", "Whispering Pines");
        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));

        // A work's row is a list item: a touch on it opens the work.
        touch(textView(page.getWindow().getDecorView(), "The Lantern Keeper"));
        Intent work = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals("novelease://contents/detail/101", work.getDataString());

        assertEquals(page.getString(R.string.abq), page.filterButton.getText().toString());
        Pages.freshTap();
        touch(page.filterButton);
        assertTrue(page.filterPopup != null && page.filterPopup.isShowing());
        View popup = page.filterPopup.getContentView();
        assertTrue(Screen.frames(() -> textView(popup, "Sci-Fi") != null && textView(popup, "Sci-Fi").isShown()));
        Pages.freshTap();
        touch(textView(popup, "Sci-Fi"));
        assertEquals("novelease://genre-detail?genre_id=5&navTitle=Sci-Fi",
                shadowOf(Pages.app()).getNextStartedActivity().getDataString());

        // Back, touched, leaves the genre's page, then the all-genres page.
        Pages.freshTap();
        touch(textView(page.getWindow().getDecorView(), page.getString(R.string.nav_back)));
        assertTrue(page.isFinishing());
        Pages.freshTap();
        touch(textView(genres.getWindow().getDecorView(), genres.getString(R.string.nav_back)));
        assertTrue(genres.isFinishing());
        assertEquals(List.of(), crashes);
    }

    /**
     * A genre's works, pulled down from the top as a finger does, are asked for again, and the
     * refresh spinner stops once they have come.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aPulledDownListReloadsAndItsSpinnerStops() {
        GenreDetailActivity page = Robolectric.buildActivity(GenreDetailActivity.class,
                Pages.open("novelease://genre-detail?genre_id=4&navTitle=Fantasy")).setup().get();
        View window = page.getWindow().getDecorView();
        List<String> expected = List.of("The Lantern Keeper");
        assertTrue(Screen.waitForTexts(window, expected).containsAll(expected));
        ChannelListFragment works = (ChannelListFragment) page.pagerAdapter.primaryFragment;
        SwipeRefreshLayout spinner = works.refreshLayout;
        long asked = api.log().stream().filter(l -> l.startsWith("GET /api/content/list ")).count();
        int[] at = new int[2];
        spinner.getLocationInWindow(at);
        float x = at[0] + spinner.getWidth() / 2f;
        Screen.drag(window, x, at[1] + 10, x, at[1] + 10 + 900);
        assertTrue(spinner.isRefreshing());
        // The layout tells its listener at the end of the spinner's animation, which Robolectric
        // does not run: told here as it would be.
        works.onRefresh();
        assertTrue(Screen.frames(() -> api.log().stream().filter(l -> l.startsWith("GET /api/content/list ")).count() > asked));
        assertTrue("the spinner still turns after the works came", Screen.frames(() -> !spinner.isRefreshing()));
    }

    /** A genre the API does not know (404) shows the error view, with its words, under the title. */
    @Test
    public void anUnknownGenreShowsTheErrorView() {
        GenreDetailActivity page = Robolectric.buildActivity(GenreDetailActivity.class,
                Pages.open("novelease://genre-detail?genre_id=5&navTitle=Sci-Fi")).setup().get();
        assertTrue(Pages.waitFor(() -> page.loadingView.getVisibility() == View.VISIBLE));
        assertTrue(Screen.texts(page.loadingView).contains(page.getString(R.string.ajo)));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/channel/genreFilters genre_id=5 ") && l.endsWith("-> 404")));
    }

    /** A link without a genre lists works by the link's own parameters, under the default title, with no filter button. */
    @Test
    public void linkWithoutGenreListsByItsParameters() {
        GenreDetailActivity page = Robolectric.buildActivity(GenreDetailActivity.class,
                Pages.open("novelease://genre-detail?type=2&sort=hot")).setup().get();
        assertEquals(View.GONE, page.filterButton.getVisibility());
        assertEquals(page.getString(R.string.bad), page.titleView12.getText().toString());
        assertEquals(1, page.tabPages.size());
        assertEquals("hot", page.tabPages.get(0).params.get("sort"));
        assertEquals("2", page.tabPages.get(0).params.get("type"));
    }

    /** Touches the middle of a view as a finger does, through its window, and lets 500 ms pass. */
    public static void touch(View view) {
        press(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The same touch without the wait: the click that it queues has not run yet. */
    public static void press(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static View textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = textView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
