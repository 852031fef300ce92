package app.loading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A page's loading view stays up at least the minimum time, then goes as soon as loading ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MinDurationLoadingControllerTest {

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void anEarlyHideWaitsForTheMinimumAndALateHideIsImmediate() {
        View loading = new View(ApplicationProvider.getApplicationContext());
        MinDurationLoadingController controller = new MinDurationLoadingController(500, loading, false);
        assertEquals(View.GONE, loading.getVisibility());

        controller.showLoading();
        controller.hideLoading();
        advance(400);
        assertEquals(View.VISIBLE, loading.getVisibility());
        advance(200);
        assertEquals(View.GONE, loading.getVisibility());

        // The next load (the H5 reader clears the flag when one starts) ends after the minimum.
        controller.setMinDurationElapsed(false);
        controller.showLoading();
        advance(600);
        assertEquals(View.VISIBLE, loading.getVisibility());
        controller.hideLoading();
        assertEquals(View.GONE, loading.getVisibility());
    }
}
