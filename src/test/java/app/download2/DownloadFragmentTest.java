package app.download2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.renvitec.home.bookshelf.EpisodeDownloadedActivity;
import mobi.renvitec.home.bookshelf.EpisodeDownloadedActivityTest;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivity;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;

/** The bookshelf's downloads tab, filled from the download store. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {

    @Test
    public void theTabListsAQueuedContentsProgressAndATapOpensItsEpisodes() throws Exception {
        EpisodeDownloadedActivityTest.startFresh();
        EpisodeDownloadedActivityTest.queue("Ep 1", "Ep 2"); // content 77

        BookcaseActivity page = BookcaseActivityTest.open();
        ((ViewPager) page.findViewById(R.id.d3r)).setCurrentItem(2);
        DownloadFragment downloads = null;
        for (Fragment f : page.getSupportFragmentManager().findFragmentById(R.id.ms).getChildFragmentManager().getFragments()) {
            if (f instanceof DownloadFragment) downloads = (DownloadFragment) f;
        }
        TextView progress = null;
        for (long end = System.nanoTime() + 10_000_000_000L; progress == null && System.nanoTime() < end; ) {
            EpisodeDownloadedActivityTest.settle();
            for (int i = 0; i < downloads.recyclerView.getChildCount(); i++) {
                TextView t = downloads.recyclerView.getChildAt(i).findViewById(R.id.a8j);
                if (t != null) progress = t;
            }
        }
        assertEquals("0/2 downloaded", progress.getText().toString());

        ((View) progress.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EpisodeDownloadedActivity.class.getName(), page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("/77", next.getData().getPath());
    }
}
