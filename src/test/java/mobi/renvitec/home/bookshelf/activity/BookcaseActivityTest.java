package mobi.renvitec.home.bookshelf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.UrlHandlerRouter;

/** The bookshelf page, opened by the home bookshelf card's link (BookshelfTabHolder). */
@RunWith(RobolectricTestRunner.class)
public class BookcaseActivityTest {

    @Test
    public void theBookshelfLinkOpensThePageWithItsThreeTabsAndItsCloseButtonFinishesIt() {
        Application app = ApplicationProvider.getApplicationContext();
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UrlHandlerRouter.getInstance().openUrl(from, "novelease://" + app.getString(R.string.bh7));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        BookcaseActivity page = Robolectric.buildActivity(BookcaseActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = page.findViewById(R.id.c99);
        assertEquals(3, tabs.getTabCount());
        assertEquals(app.getString(R.string.bau), tabs.getTabAt(0).getText().toString());
        page.findViewById(R.id.cgx).performClick();
        assertTrue(page.isFinishing());
    }
}
