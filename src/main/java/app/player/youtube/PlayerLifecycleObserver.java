/*
 * Pauses and resumes the player with the host lifecycle. On pause it stops a playing video,
 * remembers that it was playing and posts resumeRunnable to run one second later; on resume it
 * cancels that runnable if still pending, resumes WebView timers and restarts playback when it had
 * been playing.
 */
package app.player.youtube;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

import app.dialog4.WebViewTimerController;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class PlayerLifecycleObserver implements LifecycleEventObserver {
    public final YouTubePlayerController owner;
    public final Runnable resumeRunnable;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        YouTubePlayerController youTubePlayerController = owner;
        Runnable runnable = resumeRunnable;
        Objects.requireNonNull(youTubePlayerController);
        if (event == Lifecycle.Event.ON_RESUME) {
            youTubePlayerController.playerView.removeCallbacks(runnable);
            WebView webView = new WebView(youTubePlayerController.playerView.getContext());
            WebViewTimerController.resumeTimers(webView);
            // The temporary WebView exists only for the timer call and is destroyed at once.
            webView.destroy();
            // Boolean.TRUE.equals treats the initial null as not playing; the flag is cleared so
            // one pause leads to at most one automatic restart.
            if (Boolean.TRUE.equals(youTubePlayerController.wasPlayingBeforePause)) {
                youTubePlayerController.setAutoPlay(true);
                youTubePlayerController.wasPlayingBeforePause = Boolean.FALSE;
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (youTubePlayerController.isPlaying) {
                youTubePlayerController.setAutoPlay(false);
                if (youTubePlayerController.playerTracker.getState() == PlayerState.PLAYING) {
                    youTubePlayerController.playerView.getYouTubePlayerWhenReady(YouTubePlayer::pause);
                }
                youTubePlayerController.wasPlayingBeforePause = Boolean.TRUE;
            }
            // Posted on every pause, whether or not a video was playing; a resume within 1000 ms
            // removes it before it runs.
            youTubePlayerController.playerView.postDelayed(runnable, 1000);
        }
    }

    public PlayerLifecycleObserver(YouTubePlayerController youTubePlayerController, Runnable runnable) {
        this.owner = youTubePlayerController;
        this.resumeRunnable = runnable;
    }
}
