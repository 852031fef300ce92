/*
 * Cues a video on the player once it is ready, on behalf of YouTubePlayerController.setVideoId. It
 * reads the controller's tracker and cueMode at the moment the player is handed over, not when the
 * action was created.
 */
package app.player.youtube;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;

public final class CueVideoAction implements YouTubePlayerCallback {
    public final YouTubePlayerController owner;
    public final String videoId;

    @Override
    public final void onYouTubePlayer(YouTubePlayer youTubePlayer) {
        YouTubePlayerController youTubePlayerController = owner;
        String str = videoId;
        // When the tracker already reports this id, nothing is loaded, so asking again for the
        // same id does not restart the video.
        if (!str.equals(youTubePlayerController.playerTracker.getVideoId())) {
            if (youTubePlayerController.cueMode) {
                // cueMode selects this lifecycle-aware path. Otherwise the video is cued directly. Both
                // start at 0 seconds.
                YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, youTubePlayerController.lifecycle, str, 0.0f);
            } else {
                youTubePlayer.cueVideo(str, 0.0f);
            }
        }
    }

    public CueVideoAction(YouTubePlayerController youTubePlayerController, String str) {
        this.owner = youTubePlayerController;
        this.videoId = str;
    }
}
