package mobi.renvitec.module.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.solmera.app.ApiStandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.Pages;
import app.nav.UrlBuilder;

/**
 * The video player, opened by an episode's watch link (as the content detail page builds it): it
 * asks the stand-in for the episode's play URL (api/animation/playUrl@episode_id=1051.json) and
 * hands the player that URL (files/video-1051.mp4); the player decodes nothing here.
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
        VideoPlayerActivity page = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        assertEquals(105, page.contentId);
        assertEquals("Clip 1: Omelette", page.titleView11.getText().toString());

        assertTrue(Pages.waitFor(() -> page.player.getMediaItemCount() > 0));
        MediaItem media = page.player.getCurrentMediaItem();
        assertEquals(api.server().url() + "/files/video-1051.mp4", media.playbackProperties.uri.toString());
        assertEquals(1051, page.playRecord.episodeId);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/animation/playUrl episode_id=1051 ")));
    }
}
