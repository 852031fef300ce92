package app.deeplink3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.solmera.app.ApiStandIn;
import com.solmera.app.home.NEHomeActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.content5.HistoryDao;
import app.nav.Pages;
import app.nav.Screen;
import mobi.renvitec.home.home.databinding.LayoutMtStyleHomeHistoryBinding;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * The home page's first tab: its continue-reading card over the foot of the list follows the local
 * reading history, names the read, covers the list under it, and its close answers a touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeHistoryFragmentTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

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
        LayoutMtStyleHomeHistoryBinding card = tab.getHistoryBinding();
        assertEquals("Read Sea Tale Ep 1", card.tvTitle.getText().toString());

        // The card has a ground of its own: drawn over a red list, the red does not show through it.
        Bitmap drawn = Bitmap.createBitmap(card.getRoot().getWidth(), card.getRoot().getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.RED);
        card.getRoot().draw(new Canvas(drawn));
        assertNotEquals("the list shows through the card", Color.RED, drawn.getPixel(2, 2));

        // Its close, touched through the window, rebinds the list (HomeHistoryFragment's close);
        // a touch on its words goes to the card, not to the list under it.
        boolean[] rebound = {false};
        tab.getContentView().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { rebound[0] = true; }
        });
        assertTrue("the close can't be seen or hit", Screen.whole(card.historyCloseImageView));
        GenreDetailJobTest.touch(card.historyCloseImageView);
        assertTrue("the touched close did nothing", rebound[0]);
        Pages.freshTap();
        GenreDetailJobTest.touch(card.tvTitle);
        assertNull(shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity());
    }

    @Test
    public void withoutAnyReadThereIsNoCard() throws Exception {
        assertEquals(View.GONE, cardVisibility(View.GONE));
    }
}
