/*
 * Replaces BannerSection's banner with a Banner subclass that only counts start calls, gives the
 * section two image items, and sends a detach then an attach for one holder. The pair must cause
 * exactly one start.
 */
package app.discover;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.youth.banner.Banner;

import app.feed.model.ImageListResponse;
import app.paging2.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A banner row scrolled off screen and back on starts scrolling again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerSectionTest {

    @Test
    public void aReattachedBannerStartsAgain() {
        Application app = ApplicationProvider.getApplicationContext();
        int[] starts = {0};
        BannerSection section = new BannerSection();
        // Overriding start counts the calls without running the real banner's scrolling.
        section.banner = new Banner(app) {
            @Override
            public Banner start() {
                starts[0]++;
                return this;
            }
        };
        section.bannerData = new ImageListResponse();
        section.bannerData.data = Arrays.asList(new ImageListResponse.ImageItem(), new ImageListResponse.ImageItem());
        BaseViewHolder holder = new BaseViewHolder(new View(app));

        // Detach then attach models a row scrolled off and back on; the count of one covers both
        // calls together.
        section.onViewDetachedFromWindow(holder);
        section.onViewAttachedToWindow(holder);

        assertEquals(1, starts[0]);
    }
}
