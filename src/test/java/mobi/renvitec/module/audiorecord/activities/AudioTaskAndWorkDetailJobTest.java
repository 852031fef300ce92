package mobi.renvitec.module.audiorecord.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.audio3.StateViewModel;
import app.nav.DeepLink;
import app.nav.UrlBuilder;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recording task's detail (started by class with ?audioId=) and an audio work's detail (the audio/work-detail link). */
@RunWith(RobolectricTestRunner.class)
public class AudioTaskAndWorkDetailJobTest {

    /** Offline the task's detail fails to its error view; a tap retries and fails again. */
    @Test
    public void taskDetailShowsTheErrorViewOfflineAndItsTapRetries() {
        Intent intent = new Intent(DeepLink.app(), AudioTaskDetailActivity.class).setData(Uri.parse("novelease://audio-task?audioId=12"));
        AudioTaskDetailActivity page = DeepLink.start(AudioTaskDetailActivity.class, intent);
        assertEquals(12L, page.audioId);
        DeepLink.await(() -> page.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(View.GONE, page.loadingView.getVisibility());

        page.errorView.performClick();
        assertEquals(View.GONE, page.errorView.getVisibility());
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        DeepLink.await(() -> page.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
    }

    /** A work card's link opens the detail of that work; offline it lists nothing and stays. */
    @Test
    public void workCardLinkAsksForThatWorkAndListsNothingOffline() {
        UrlBuilder link = new UrlBuilder(DeepLink.app());
        link.setHostFromResource(R.string.bgu);
        link.setPathFromResource(R.string.bmt);
        Bundle params = new Bundle();
        params.putInt("audioId", 7);
        link.params = params;
        AudioWorkDetailActivity page = DeepLink.open(AudioWorkDetailActivity.class, link.build());
        StateViewModel state = new ViewModelProvider(page).get(StateViewModel.class);
        assertEquals(7L, state.getLastTime());
        // The failed request hands the page no response (it crashed on that before).
        DeepLink.settle();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(!page.isFinishing());
    }
}
