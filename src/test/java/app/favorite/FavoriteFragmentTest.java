/*
 * Adds one content to the local favorites as the detail page's subscribe does, opens the
 * bookshelf, turns its pager to the favorites page, and polls that page's list until titles
 * appear. Exactly that one title must be listed.
 */
package app.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.content5.FavoriteItem;
import app.fiction.model.FictionDetailResponse;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivity;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;

/** The bookshelf's favorites tab, filled from the local favorites store. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    @Test
    public void aContentAddedToTheShelfIsListedInTheFavoritesTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the detail page's subscribe button adds the shown content (SubscribeCoroutine).
        FictionDetailResponse.FictionInfo info = new FictionDetailResponse.FictionInfo();
        // Only id, type, title and open episode count are set; the listing is checked by title
        // alone.
        info.id = 21;
        info.type = 1;
        info.title = "Shelf Tale";
        info.openEpisodesCount = 4;
        FavoriteItem.addContentFavorite(app, info);

        BookcaseActivity page = BookcaseActivityTest.open();
        ((ViewPager) page.findViewById(R.id.d3r)).setCurrentItem(1);
        FavoriteFragment favorites = null;
        // Tab fragments live in the child fragment manager of the fragment in ms, not the
        // activity's.
        for (Fragment f : page.getSupportFragmentManager().findFragmentById(R.id.ms).getChildFragmentManager().getFragments()) {
            if (f instanceof FavoriteFragment) favorites = (FavoriteFragment) f;
        }
        RecyclerView list = favorites.getView().findViewById(R.id.bsf);
        String shown = "";
        // Every 50 ms for up to ten seconds, the loop idles the main looper and collects all
        // titles in one pass, each followed by a bar, stopping once any title is seen.
        for (long end = System.nanoTime() + 10_000_000_000L; shown.isEmpty() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.titleTextView);
                if (title != null) shown += title.getText() + "|";
            }
        }
        // One row titled Shelf Tale gives its title and a single bar, so an extra or duplicated
        // row would fail here.
        assertEquals("Shelf Tale|", shown);
    }
}
