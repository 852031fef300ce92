package mobi.renvitec.contentdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.UrlHandlerRouter;

/** The content detail page, opened by the link a content card opens; the server is not reachable. */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

    @Test
    public void aCardLinkOpensTheDetailWhichShowsItsRetryViewWhenTheLoadFails() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UrlHandlerRouter.getInstance().openUrl(from, "novelease://contents/detail/5");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);

        ContentDetailActivity page = Robolectric.buildActivity(ContentDetailActivity.class, next).setup().get();
        assertEquals(5, page.getViewModel().contentId);
        View error = null;
        for (long end = System.nanoTime() + 20_000_000_000L; error == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            error = page.findViewById(R.id.bki);
            if (error == null) try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        assertNotNull("error view", error);
        assertTrue(error.isShown());
        assertEquals(View.GONE, page.binding.loadingBinding.getRoot().getVisibility());
    }
}
