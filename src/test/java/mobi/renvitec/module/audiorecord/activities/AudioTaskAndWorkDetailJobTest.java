package mobi.renvitec.module.audiorecord.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.audio3.StateViewModel;
import app.nav.DeepLink;
import app.nav.Screen;
import app.nav.UrlBuilder;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.module.audiorecord.view.AudioWorkDetailDataPanel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recording task's detail (started by class with ?audioId=) and an audio work's detail (the audio/work-detail link). */
@RunWith(RobolectricTestRunner.class)
public class AudioTaskAndWorkDetailJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** Without its data (the stand-in has none for task 12) the task's detail fails to its error view; a tap retries and fails again. */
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

    /**
     * A work card's link opens the detail of that work (api/v2/audio/creationCenter/audioDetail@audio_id=7.json):
     * its cover beside its title, reader and tags, its figures, then its episode.
     */
    @Test
    public void workCardLinkShowsThatWorksDetail() {
        UrlBuilder link = new UrlBuilder(DeepLink.app());
        link.setHostFromResource(R.string.bgu);
        link.setPathFromResource(R.string.bmt);
        Bundle params = new Bundle();
        params.putInt("audioId", 7);
        link.params = params;
        AudioWorkDetailActivity page = DeepLink.open(AudioWorkDetailActivity.class, link.build());
        StateViewModel state = new ViewModelProvider(page).get(StateViewModel.class);
        assertEquals(7L, state.getLastTime());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Screen.frames(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/audio/creationCenter/audioDetail audio_id=7 ")));

        // The work's row (it threw ClassCastException on its data panel before).
        View work = list.getChildAt(0);
        assertEquals("Rain on the Harbour", ((TextView) work.findViewById(R.id.ch0)).getText().toString());
        assertEquals("Read by Mira Vale", ((TextView) work.findViewById(R.id.a4w)).getText().toString());
        assertEquals("Drama / Night", ((TextView) work.findViewById(R.id.cby)).getText().toString());
        AudioWorkDetailDataPanel figures = work.findViewById(R.id.a3y);
        assertEquals(4, figures.getChildCount());
        assertTrue(figures.isShown() && figures.getHeight() > 0 && work.findViewById(R.id.cdh).getHeight() > 0);
        assertTrue(!page.isFinishing());
    }
}
