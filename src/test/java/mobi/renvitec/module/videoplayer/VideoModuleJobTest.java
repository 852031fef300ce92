/*
 * Checks that the short-play list link, carried as the data of an IndependentDiscoverActivity
 * intent, makes that page put a TellaToListFragment in its aia container.
 */
package mobi.renvitec.module.videoplayer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.Pages;
import mobi.renvitec.home.independent.IndependentDiscoverActivity;
import tellato.TellaToListFragment;

/** The video module, started with the app's modules, gives the discover pages its short-play list. */
@RunWith(RobolectricTestRunner.class)
public class VideoModuleJobTest {

    @Test
    public void aShortPlayListLinkShowsTheVideoModulesList() {
        // The returned intent is the one the page is built from, so the short-play-list data has
        // to ride on it.
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, IndependentDiscoverActivity.class)
                .setData(Uri.parse("novelease://homepage/short-play-list"))));
        IndependentDiscoverActivity page = Robolectric.buildActivity(IndependentDiscoverActivity.class, intent).setup().get();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.aia);
        // The fragment's string form is the failure message, so a wrong or null fragment is named
        // when the check fails.
        assertTrue(String.valueOf(shown), shown instanceof TellaToListFragment);
    }
}
