package mobi.renvitec.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.DeepLink;
import app.nav.Pages;
import app.util2.ConfigUtil;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import renvitec.function.setting.SettingActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The network check, started from the settings' row: its page opens by its link, runs its checks
 * (the API paths that the start config names) against the stand-in and shows the result.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnosisJobTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** Lets the main looper's clock run with real time until done holds (up to 20 s). */
    static boolean passing(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return done.getAsBoolean();
    }

    @Test
    public void theChecksRunAgainstTheApiAndTheResultShows() {
        Pages.app();
        assertTrue(Pages.waitFor(() -> ConfigUtil.getGlobalString("network_monitor_config", null) != null));
        SettingActivity settings = DeepLink.open(SettingActivity.class, "novelease://settings");
        ListView list = settings.listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.cbz);
            if (title != null && settings.getString(R.string.b6l).equals(title.getText().toString())) {
                row.performClick();
            }
        }
        MTNetworkDetectorActivity page = Robolectric.buildActivity(MTNetworkDetectorActivity.class,
                DeepLink.started(MTNetworkDetectorActivity.class)).setup().get();
        // Start is a button a finger can hit, on its own ground, not a line of words like the status lines.
        View start = page.findViewById(R.id.cga);
        assertTrue(start.getHeight() >= 48 * page.getResources().getDisplayMetrics().density && start.getBackground() != null);
        GenreDetailJobTest.touch(start);

        TextView status = page.findViewById(R.id.coh);
        // The checks answer the page through the main looper after a short delay: its clock runs.
        assertTrue(passing(() -> status.getText().toString().equals(page.getString(R.string.z7))));
        assertTrue(api.log().toString().contains("GET /api/content/getContentShareText content_id=101"));
        // Both checks passed (code 4): the status says so, the prompt that the run is over, and the
        // report button shows.
        assertTrue(status.isShown());
        assertEquals("Diagnosis finished", ((TextView) page.findViewById(R.id.cmv)).getText().toString());
        assertTrue(page.findViewById(R.id.co3).isShown());
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }
}

