package renvitec.mobi.audio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static mobi.renvitec.module.dalmeria.FictionReadJobTest.history;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.audio.AudioPlayerController;
import app.fiction.model.EpisodeListResponse;
import app.nav.Pages;
import app.nav.Screen;
import app.nav.UrlBuilder;

import download5.AddItemsTask;
import download5.DownloadManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.google.android.exoplayer2.Player;
import io.reactivex.exceptions.UndeliverableException;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
/** The audio player page, opened by its audio-player link. */
public class AudioPlayerActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Before
    public void setUp() {
    }

    /** The player link as the reader's audio button builds it (AudioControlFragment). */
    static AudioPlayerActivity open(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UrlBuilder(host).setHostFromResource(R.string.bgs).setPath(path).open(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        AudioPlayerActivity page = Robolectric.buildActivity(AudioPlayerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * The work (api/content/detail@id=104.json) and its episode (api/audio/playUrl@id=1041.json)
     * from the stand-in: the page shows the episode and hands the player the episode with its play
     * URL (files/audio-1041.wav, 30 s of silence that the player plays on through the test; a
     * shorter episode ends and the page moves on to 1042 by itself), and next does so with 1042.
     * The episode played is kept in the history, and loading its file ends no thread.
     */
    @Test
    public void deepLinkOpensThePlayerOnTheEpisodeFromTheStandInAndNextPlaysTheNextOne() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        AudioPlayerActivity page = open("/104/1041");
        AudioPlayerManager player = AudioPlayerController.getInstance().getAudioPlayer();
        String host = api.server().url();

        // The episode handed to the player controller, with the stand-in's play URL.
        assertTrue(Pages.waitFor(() -> page.currentEpisode != null && page.currentEpisode.episodeId == 1041));
        assertEquals(host + "/files/audio-1041.wav", page.currentEpisode.data.fileUrl);
        assertEquals("Test Audio", player.title);
        assertEquals(104, page.contentId);
        assertEquals(1041, page.episodeId);
        TextView episode = page.detailView.findViewById(R.id.h9);
        assertEquals("Ep.1 Episode 1: Morning", episode.getText().toString());
        assertTrue(episode.getGlobalVisibleRect(new Rect())); // on the screen, not below it
        // The top bar's tabs and shortcut, each found by its word and touched.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), "Comments"));
        assertEquals(1, page.viewPager.getCurrentItem());
        // On the white comments page, Back, the selected tab's title and Details are not white.
        for (View word : List.of(GenreDetailJobTest.textView(page.findViewById(R.id.kb), "Back"),
                GenreDetailJobTest.textView(page.tabLayout, "Comments"),
                GenreDetailJobTest.textView(page.findViewById(R.id.bfm), "Details"))) {
            assertNotEquals(Color.WHITE, ((TextView) word).getCurrentTextColor());
        }
        // The episode's comments (api/comments/index@episode_id=1041.json) show, their list below the bar.
        String said = "The morning birds at the start are so calming.";
        assertTrue(Screen.frames(() -> {
            page.viewPager.computeScroll();
            View shown = GenreDetailJobTest.textView(page.infoView, said);
            return shown != null && shown.getGlobalVisibleRect(new Rect());
        }));
        int barBottom = top(page.findViewById(R.id.cbd)) + page.findViewById(R.id.cbd).getHeight();
        View comment = GenreDetailJobTest.textView(page.infoView, said);
        assertTrue(top(comment) >= barBottom);
        assertTrue(top(((ViewGroup) page.infoView.findViewById(R.id.wv)).getChildAt(0)) >= barBottom); // the list's first row
        assertTrue(Screen.texts(page.infoView).contains(page.getString(R.string.ld, "2"))); // the count, once loaded
        assertFalse(Screen.row(page.infoView, said).findViewById(R.id.aob).isShown()); // no comment is marked quality
        // Newest, touched by its word beside the count, reloads the episode's comments newest first.
        View newest = GenreDetailJobTest.textView(page.infoView, page.getString(R.string.y0));
        GenreDetailJobTest.touch(newest);
        assertTrue(newest.isSelected() && newest.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/comments/index ")
                && l.contains(" type=2 ") && l.contains(" episode_id=1041 "))));
        // Each order, touched, reloads the same two comments, and the count stays 2.
        Pages.idleFor(1500);
        assertTrue(Screen.texts(page.infoView).contains(page.getString(R.string.ld, "2")));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.infoView, page.getString(R.string.xz)));
        Pages.idleFor(1500);
        assertTrue(Screen.texts(page.infoView).contains(page.getString(R.string.ld, "2")));
        GenreDetailJobTest.touch(page.findViewById(R.id.bfm));
        assertEquals(0, page.viewPager.getCurrentItem());
        assertTrue(Screen.frames(() -> { // the details page slides back in
            page.viewPager.computeScroll();
            return page.viewPager.getScrollX() == 0;
        }));
        // The episode played is kept in the history (its row carries the episode's user).
        assertTrue(Pages.waitFor(() -> history(104) != null));
        assertEquals(1041, history(104).getEpisodeId());
        assertEquals(5, history(104).getContentType());

        GenreDetailJobTest.touch(page.detailView.findViewById(R.id.bn2)); // next
        assertTrue(Pages.waitFor(() -> page.currentEpisode.episodeId == 1042));
        assertEquals(host + "/files/audio-1042.wav", page.currentEpisode.data.fileUrl);
        assertEquals(1042, page.episodeId);
        assertTrue(Pages.waitFor(() -> "Ep.2 Episode 2: Evening".equals(episode.getText().toString())));
        // The file's racing requests on other hosts, cancelled once one has answered, end quietly:
        // no error reaches RxJava undelivered (each ended the app on a device).
        Pages.idleFor(1500);
        assertEquals(List.of(), crashes.stream().filter(e -> e instanceof UndeliverableException).collect(Collectors.toList()));
    }

    /**
     * The player's Episodes, touched by its word, opens the work's episode list over the page
     * (api/content/episodes@id=204.json, a track of each kind); Descending, touched by its word,
     * turns the order, so that the last track, free and without audio, comes first as a row shown
     * whole; and the close bar below the list, touched, closes it.
     */
    @Test
    public void episodesOpensTheEpisodeList() {
        AudioPlayerActivity page = open("/204/2041");
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.detailView, page.getString(R.string.fc)));
        assertTrue(Screen.frames(() -> page.pendingRequest != null && page.pendingRequest.isVisible()
                && page.pendingRequest.episodeList.getChildCount() > 1));
        View list = page.pendingRequest.getView();
        assertTrue(Screen.frames(() -> { // the list opens at the episode played: up to its header
            View descending = GenreDetailJobTest.textView(list, "Descending");
            if (descending != null && Screen.whole(descending)) return true;
            page.pendingRequest.episodeList.scrollBy(0, -100);
            return false;
        }));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(list, "Descending"));
        String last = "8. Track 8: Free, no audio", before = "7. Track 7: Paid, unlocked, no audio";
        assertTrue(Screen.frames(() -> Screen.row(list, last) != null && Screen.whole(Screen.row(list, last))
                && Screen.row(list, before) != null && top(Screen.row(list, last)) < top(Screen.row(list, before))));
        Dialog dialog = page.pendingRequest.getDialog();
        GenreDetailJobTest.touch(list.findViewById(R.id.gk));
        assertTrue(Screen.frames(() -> !dialog.isShowing()));
    }

    static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Play/pause (h4) pauses the episode the page plays and plays it again, and its button shows
     * which (selected while the episode plays). The host plays out an episode's audio as soon as
     * its clock runs, so each tap is checked at once.
     */
    @Test
    public void playPauseActsOnThePlayerAndItsButtonShowsIt() {
        AudioPlayerActivity page = open("/104/1041");
        AudioPlayerManager player = AudioPlayerController.getInstance().getAudioPlayer();
        TextView playPause = page.detailView.findViewById(R.id.h4);
        assertTrue(Pages.waitFor(player::isActive)); // handed the episode, which it loads
        playPause.performClick();
        assertFalse(player.isActive());
        assertFalse(playPause.isSelected());
        // Loaded while paused (the looper's clock runs on), then played again.
        assertTrue(Screen.frames(() -> player.player.getPlaybackState() == Player.STATE_READY));
        playPause.performClick();
        assertTrue(player.isActive());
        assertTrue(playPause.isEnabled() && playPause.isSelected());

        // The seek bar spans its row at a height a finger can hit (it was 120x54 px at the row's start);
        // its progress is the player's, which the host plays out at once, so no drag is checked here.
        SeekBar bar = page.detailView.findViewById(R.id.hm);
        assertTrue(bar.getWidth() > page.getWindow().getDecorView().getWidth() / 2);
        assertTrue(bar.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
    }

    /** Queues audio episodes 101-103 of content 12 for download, as the content download page does. */
    static void downloadEpisodes() throws Exception {
        ArrayList<EpisodeListResponse.EpisodeInfo> episodes = new ArrayList<>();
        for (int id = 101; id <= 103; id++) {
            EpisodeListResponse.EpisodeInfo episode = new EpisodeListResponse.EpisodeInfo();
            episode.id = id;
            episode.weight = id - 100;
            episode.title = "Ep " + episode.weight;
            episodes.add(episode);
        }
        DownloadManager2.executor.execute(new AddItemsTask(DownloadManager2.getInstance(), 12, episodes, null, 5));
        DownloadManager2.executor.submit(() -> { }).get();
    }

    /** Listen mode (source=1) without network walks the downloaded episodes in order, wrapping at the ends. */
    @Test
    public void offlineListenModeNextAndPreviousWalkTheDownloadsAndWrap() throws Exception {
        downloadEpisodes();
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        AudioPlayerActivity last = open("/12/103?source=1");
        DownloadManager2.executor.submit(() -> { }).get(); // the player reads the downloads on the download executor
        last.detailView.findViewById(R.id.bn2).performClick(); // next, from the last download
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, last.episodeId);

        AudioPlayerActivity first = open("/12/101?source=1");
        DownloadManager2.executor.submit(() -> { }).get();
        first.detailView.findViewById(R.id.bn0).performClick(); // previous, from the first
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(103, first.episodeId);
    }

    /** Back (touched by its word) leaves the player for the content's page, unless the device is offline. */
    @Test
    public void backOpensTheContentPageOnlyWhileOnline() {
        AudioPlayerActivity online = open("/12/34");
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(online.getWindow().getDecorView(), "Back"));
        Intent content = shadowOf(online).getNextStartedActivity();
        assertTrue(online.isFinishing());
        assertTrue(content.getData().toString(), content.getData().getPath().endsWith("12"));
        assertNotNull(online.getPackageManager().resolveActivity(content, 0));

        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AudioPlayerActivity offline = open("/12/34");
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
