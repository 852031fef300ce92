package app.deeplink3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.solmera.app.home.NEHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.content5.HistoryDao;

/** The home page's first tab: its continue-reading card follows the local reading history and names the read. */
@RunWith(RobolectricTestRunner.class)
public class HomeHistoryFragmentTest {

    @Before
    public void freshProcess() {
        mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest.startFresh();
        HistoryDao.INSTANCE.getLastReadCache().setLastContent(null); // the process cache starts empty
    }

    static HomeHistoryFragment tab;

    static int cardVisibility(int expected) throws Exception {
        NEHomeActivity home = Robolectric.buildActivity(NEHomeActivity.class).setup().get();
        // The home page inflates its layout off the main thread and sets up its tabs after.
        tab = null;
        for (long end = System.nanoTime() + 10_000_000_000L; tab == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeHistoryFragment) tab = (HomeHistoryFragment) f;
            }
            if (tab == null) Thread.sleep(50);
        }
        View card = tab.getHistoryBinding().getRoot();
        for (long end = System.nanoTime() + 10_000_000_000L; card.getVisibility() != expected && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return card.getVisibility();
    }

    @Test
    public void aRecordedReadShowsTheContinueReadingCard() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HistoryDao.recordRead(app, 11, 1, "Sea Tale", "", 110, "Ep 1", 0, 1, 10, 1, 10, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, cardVisibility(View.VISIBLE));
        assertEquals("Read Sea Tale Ep 1", tab.getHistoryBinding().tvTitle.getText().toString());
    }

    @Test
    public void withoutAnyReadThereIsNoCard() throws Exception {
        assertEquals(View.GONE, cardVisibility(View.GONE));
    }
}
