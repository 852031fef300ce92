package mobi.renvitec.module.audiorecord.activities.taskcenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The audio creation center (no page in the tree opens it; it reads no extras). */
@RunWith(RobolectricTestRunner.class)
public class AudioTaskCenterActivityTest {

    @Test
    public void offlineTheLoadingEndsAndTheStatisticsRowsShow() throws Exception {
        AudioTaskCenterActivity page = Robolectric.buildActivity(AudioTaskCenterActivity.class).setup().get();
        SwipeRefreshLayout refresh = page.findViewById(R.id.swipeRefresh);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The requests fail; each failed answer ends the loading indicator (shown after 500 ms):
        // past that second, wait until the answers have come.
        for (int i = 0; i < 200 && (i < 5 || refresh.isRefreshing() || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertFalse(refresh.isRefreshing());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
