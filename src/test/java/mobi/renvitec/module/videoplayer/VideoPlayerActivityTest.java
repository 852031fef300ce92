package mobi.renvitec.module.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static mobi.renvitec.module.dalmeria.FictionReadJobTest.history;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.solmera.app.ApiStandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import app.nav.Pages;
import app.nav.Screen;
import app.nav.UrlBuilder;

/**
 * The video player, opened by an episode's watch link (as the content detail page builds it): it
 * asks the stand-in for the episode's play URL (api/animation/playUrl@episode_id=1051.json) and
 * hands the player that URL (files/video-1051.mp4, one second of silence); leaving the page, once
 * the player knows the video's length, writes the episode's history row.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void anEpisodesWatchLinkOpensThePlayerWhichIsGivenTheEpisodesPlayUrl() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlBuilder link = new UrlBuilder().toWatch(105, 1051);
        link.putString("episodeTitle", "Clip 1: Omelette");
        link.open(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup();
        VideoPlayerActivity page = controller.get();
        assertEquals(105, page.contentId);
        assertEquals("Clip 1: Omelette", page.titleView11.getText().toString());

        assertTrue(Pages.waitFor(() -> page.player.getMediaItemCount() > 0));
        MediaItem media = page.player.getCurrentMediaItem();
        assertEquals(api.server().url() + "/files/video-1051.mp4", media.playbackProperties.uri.toString());
        assertEquals(1051, page.playRecord.episodeId);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/animation/playUrl episode_id=1051 ")));

        // Leaving the page once the player knows the video's length (the looper's clock runs on)
        // writes the episode's history row. The host's audio takes the clip at once, so it ends a
        // step or two of the clock later and the page moves on to the next episode (then it writes
        // no row): the page is left in the player's own turn on the main looper that brings the length.
        boolean[] left = {false};
        Runnable leave = () -> {
            if (!left[0] && page.player.getDuration() != C.TIME_UNSET) {
                left[0] = true;
                controller.pause();
            }
        };
        page.player.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                leave.run();
            }
        });
        leave.run();
        assertTrue(Screen.frames(() -> left[0]));
        assertTrue(Pages.waitFor(() -> history(105) != null));
        assertEquals(1051, history(105).getEpisodeId());
        assertEquals("Clip 1: Omelette", history(105).getEpisodeTitle());
    }
}
