package mobi.renvitec.home.base.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.nav.Pages;
import app.nav.Screen;
import app.syrenor.LoadingState;
import com.solmera.app.ApiStandIn;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A zone page (no page in the tree opens it: started with its link). */
@RunWith(RobolectricTestRunner.class)
public class SyreNorJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static SyreNorActivity open(String url) {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, SyreNorActivity.class).setData(Uri.parse(url))));
        return Robolectric.buildActivity(SyreNorActivity.class, intent).setup().get();
    }

    /** The loading layer stays up for at least a moment (a delayed hide on the main looper). */
    private static boolean loadingEnds() {
        return Pages.waitFor(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return !Boolean.TRUE.equals(LoadingState.INSTANCE.getLoadingLiveData().getValue());
        });
    }

    /**
     * A zone's page shows the zone's name and description, the filters of its tag and the works
     * the first filter lists.
     */
    @Test
    public void zoneShowsItsTagsWorks() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        SyreNorActivity page = open("novelease://zone?id=3");
        List<String> shown = List.of("Lantern Zone", "Stories lit by lanterns", "Popular", "New", "The Lantern Keeper", "Messages from Mars");
        List<String> seen = Screen.waitForTexts(page.getWindow().getDecorView(), shown);
        assertTrue(seen.toString(), seen.containsAll(shown));
        assertTrue(loadingEnds());
        assertEquals(List.of(), crashes);
    }

    /** A zone the stand-in has no tabs for: the error page shows, and a tap on it loads them again. */
    @Test
    public void zoneShowsTheErrorPageAndRetries() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        SyreNorActivity page = open("novelease://zone?id=9");
        View error = page.getRootHolder().getView();
        assertTrue(Pages.waitFor(() -> error.getParent() != null));
        assertEquals(9, page.getViewModel().getZoneId());
        assertTrue(loadingEnds());
        error.performClick();
        assertEquals(Boolean.TRUE, LoadingState.INSTANCE.getLoadingLiveData().getValue());
        assertTrue(loadingEnds());
        assertTrue(error.getParent() != null && error.getVisibility() == View.VISIBLE);
        assertEquals(List.of(), crashes);
    }

    /** A link with zone id 0 is refused: a toast says so and the page closes. */
    @Test
    public void zoneIdZeroClosesThePage() {
        SyreNorActivity page = open("novelease://zone?id=0");
        assertEquals("invalid id", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
