/*
 * Checks that MGBannerAdapter restarts its banner when a holder comes back on screen. A Banner
 * subclass counts its start() calls, and the adapter is given two suggestion items. Detaching one
 * holder and then attaching it again must call start() exactly once.
 */
package app.feed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.youth.banner.Banner;

import app.feed.model.SuggestionListResponse;
import app.paging2.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home banner scrolled off screen and back on starts scrolling again. */
@RunWith(RobolectricTestRunner.class)
public class MGBannerAdapterTest {

    @Test
    public void aReattachedBannerStartsAgain() {
        Application app = ApplicationProvider.getApplicationContext();
        // A one-slot array lets the anonymous Banner raise the count, because a captured local int
        // cannot be changed from inside it.
        int[] starts = {0};
        MGBannerAdapter adapter = new MGBannerAdapter();
        adapter.banner = new Banner(app) {
            @Override
            public Banner start() {
                starts[0]++;
                return this;
            }
        };
        adapter.data = new SuggestionListResponse();
        adapter.data.data.add(new SuggestionListResponse.SuggestionItem());
        adapter.data.data.add(new SuggestionListResponse.SuggestionItem());
        BaseViewHolder holder = new BaseViewHolder(new View(app));

        adapter.onViewDetachedFromWindow(holder);
        adapter.onViewAttachedToWindow(holder);

        assertEquals(1, starts[0]);
    }
}
