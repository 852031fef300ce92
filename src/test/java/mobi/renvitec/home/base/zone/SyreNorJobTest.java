package mobi.renvitec.home.base.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.nav.Pages;
import app.syrenor.LoadingState;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A zone page (no page in the tree opens it: started with its link). */
@RunWith(RobolectricTestRunner.class)
public class SyreNorJobTest {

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

    /** Offline, the zone's tabs cannot load: the error page shows, and a tap on it loads them again. */
    @Test
    public void zoneShowsTheErrorPageAndRetries() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        SyreNorActivity page = open("novelease://zone?id=3");
        View error = page.getRootHolder().getView();
        assertTrue(Pages.waitFor(() -> error.getParent() != null));
        assertEquals(3, page.getViewModel().getZoneId());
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
