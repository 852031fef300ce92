/*
 * Like cueing by id, but from startSeconds: when the player is ready it loads or cues the video
 * from that time, choosing the path by the controller's cueMode as read at that moment.
 */
package app.player.youtube;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

import java.util.Objects;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;

public final class CueVideoAtTimeAction implements YouTubePlayerCallback {
    public final YouTubePlayerController owner;
    public final String videoId;
    public final float startSeconds;

    @Override
    public final void onYouTubePlayer(YouTubePlayer youTubePlayer) {
        YouTubePlayerController youTubePlayerController = owner;
        String str = videoId;
        float f = startSeconds;
        // A null owner fails here with NullPointerException; a null video id is skipped, as is the
        // id the tracker already reports.
        Objects.requireNonNull(youTubePlayerController);
        if (str != null && !str.equals(youTubePlayerController.playerTracker.getVideoId())) {
            if (youTubePlayerController.cueMode) {
                YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, youTubePlayerController.lifecycle, str, f);
            } else {
                youTubePlayer.cueVideo(str, f);
            }
        }
    }

    public CueVideoAtTimeAction(YouTubePlayerController youTubePlayerController, String str, float f) {
        this.owner = youTubePlayerController;
        this.videoId = str;
        this.startSeconds = f;
    }
}
