/*
 * Wraps a YouTubePlayerView so a screen can show one video from a link or id. Builder collects the
 * view, lifecycle, link and options and derives the id from the link when none is given; the
 * constructor attaches PlayerLifecycleObserver. start() must then be called: it subscribes to
 * EventBus until the lifecycle is destroyed, initializes the view with this object as a listener,
 * and cues the id through CueVideoAction. Listener callbacks keep isPlaying in step with the
 * player state and show a tap-to-open overlay when embedding is refused, while cueMode, set by the
 * builder or setAutoPlay, decides whether cueing takes the lifecycle-aware load path.
 */
package app.player.youtube;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.toon.novel.ease.R;

import java.util.List;

import model.state.IndexHolder;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

import org.greenrobot.eventbus.ThreadMode;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;

import app.quality.DispatchRunnable;

import app.splitinstall.SplitUtils;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

public class YouTubePlayerController implements YouTubePlayerListener {
    public final String url;
    public String videoId;
    public final YouTubePlayerView playerView;
    public final Lifecycle lifecycle;
    public final boolean showControls;
    public boolean cueMode;
    /**
     * True only while the last reported state is PLAYING; read by PlayerLifecycleObserver on
     * pause.
     */
    public boolean isPlaying;
    public final YouTubePlayerTracker playerTracker;
    public View errorView;
    public FullscreenHelper fullscreenHelper;
    /**
     * Null until the lifecycle observer first pauses a playing video, then TRUE or FALSE.
     */
    public Boolean wasPlayingBeforePause;

    private YouTubePlayerController(Builder builder) {
        lifecycle = builder.lifecycle;

        cueMode = builder.cueMode;
        playerView = builder.playerView;
        url = builder.url;
        videoId = builder.videoId;
        showControls = builder.showControls;

        playerTracker = new YouTubePlayerTracker();

        // The runnable is handed to PlayerLifecycleObserver, which posts it one second after each
        // pause and cancels it on resume.
        DispatchRunnable runnable = new DispatchRunnable(this, 12);
        lifecycle.addObserver(new PlayerLifecycleObserver(this, runnable));
    }

    /**
     * Returns true only after leaving fullscreen when the player is in fullscreen, so the caller
     * knows the event was handled.
     */
    public boolean exitFullscreenIfNeeded() {
        // exitFullscreen is non-null only between FullscreenHelper's enter and exit callbacks, so
        // this returns false before initialize or outside fullscreen.
        if (playerView != null && fullscreenHelper != null && fullscreenHelper.exitFullscreen != null) {
            fullscreenHelper.exitFullscreen.invoke();
            return true;
        }
        return false;
    }

    public static YouTubePlayerView createPlayerView(Context context) {
        SplitUtils.checkArgumentNotNull(context, "context");
        YouTubePlayerView youTubePlayerView = new YouTubePlayerView(context, null, 0);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        youTubePlayerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return youTubePlayerView;
    }

    public static String extractVideoId(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            Uri uri = Uri.parse(url);
            if (uri == null) {
                return null;
            }

            String videoId = uri.getQueryParameter("v");
            if (!TextUtils.isEmpty(videoId)) {
                return videoId;
            }

            if (uri.getHost() != null && uri.getHost().contains("youtu.be")) {
                List<String> pathSegments = uri.getPathSegments();
                if (!pathSegments.isEmpty()) {
                    return pathSegments.get(0);
                }
            }
        } catch (Exception e) {
            // pass
        }

        return null;
    }


    public void start() {
        // With no id nothing is set up: no EventBus subscription, no player initialization and no
        // cue.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        EventBus.getDefault().register(this);
        // The unsubscribe observer pairs with the register above, so the subscriber is not left
        // registered after the lifecycle owner is destroyed.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        });
        initialize();
        setVideoId(videoId);
    }

    public void setAutoPlay(boolean autoPlay) {
        // cueMode doubles as the autoplay switch: CueVideoAction reads it to choose loadOrCueVideo
        // over a plain cue.
        cueMode = autoPlay;
        if (cueMode && !TextUtils.isEmpty(playerTracker.getVideoId())) {
            // Turning autoplay on resumes playback only from PAUSED, BUFFERING or VIDEO_CUED;
            // turning it off never pauses, which the lifecycle observer does itself.
            switch (playerTracker.getState()) {
                case PAUSED:
                case BUFFERING:
                case VIDEO_CUED:
                    playerView.getYouTubePlayerWhenReady(YouTubePlayer::play);
                    break;
                default:
                    break;
            }
        }
    }

    public void setVideoId(String videoId) {
        // Asking for the id the tracker already reports returns early; an empty id is stored,
        // clearing the current one, but nothing is cued.
        if (!TextUtils.isEmpty(videoId) && videoId.equals(playerTracker.getVideoId())) {
            return;
        }

        this.videoId = videoId;
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        playerView.getYouTubePlayerWhenReady(new CueVideoAction(this, videoId));
    }

    public void setViewVisibility(int visibility, ViewGroup parentView) {
        if (playerView != null) {
            // Without a video id both views are hidden with GONE whatever visibility was
            // requested; parentView may be null.
            if (!TextUtils.isEmpty(videoId)) {
                playerView.setVisibility(visibility);
                if (parentView != null) {
                    parentView.setVisibility(visibility);
                }
            } else {
                playerView.setVisibility(View.GONE);
                if (parentView != null) {
                    parentView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The player's own controls are shown as showControls says (the "controls" option: 1 or 0).
     * Any exception in the try block is ignored, including the IllegalStateException for automatic
     * initialization. The fullscreen listener and lifecycle lines still run.
     */
    public final void initialize() {
        IFramePlayerOptions.Builder optionsBuilder = new IFramePlayerOptions.Builder();
        optionsBuilder.controls(showControls ? 1 : 0);
        IFramePlayerOptions serializableMap = optionsBuilder.build();

        try {
            playerView.addYouTubePlayerListener(playerTracker);
            playerView.addYouTubePlayerListener(this);
            if (playerView.getEnableAutomaticInitialization()) {
                throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false");
            }
            playerView.initialize(this, false, serializableMap);
            playerView.setEnableAutomaticInitialization(false);
        } catch (Throwable tr) {
            // pass
        }

        fullscreenHelper = new FullscreenHelper(playerView);
        playerView.addFullscreenListener(fullscreenHelper);

        lifecycle.addObserver(playerView);
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float value) {
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerError error) {
        // Only the embedding error shows the overlay; every error, this one included, is logged
        // below.
        if (PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER == error) {
            try {
                // The overlay is inflated and added once, then only made visible again on later
                // errors.
                if (errorView == null) {
                    errorView = LayoutInflater.from(playerView.getContext()).inflate(R.layout.a6f, playerView, false);
                    playerView.addView(errorView);

                    errorView.setOnClickListener(v -> {
                        // The video cannot play embedded: it is paused here and opened outside.
                        youTubePlayer.pause();
                        if (!TextUtils.isEmpty(url)) {
                            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    });
                }
                errorView.setVisibility(View.VISIBLE);
            } catch (Throwable tr) {
                // pass
            }
        }

        // The quality log records the link as message and the enum name as error text, for example
        // VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER.
        AppQualityLogger.Fields fields = new AppQualityLogger.Fields(); fields.setBizType("YoutubePlayer"); fields.setDescription("error");
        fields.setMessage(url);
        fields.setErrorMessage(error.name());
        AppQualityLogger.logQuality(fields);
    }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlaybackQuality playbackQuality) {
    }

    @Override
    public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlaybackRate playbackRate) {
    }

    @Override
    public void onApiChange(YouTubePlayer youTubePlayer) {
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
        isPlaying = (state == PlayerState.PLAYING);
    }

    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float value) {
    }

    @Override
    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float value) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewEvent(IndexHolder event) {
        // Runs on the main thread for each IndexHolder event while subscribed;
        // WebView.resumeTimers affects all WebViews in the process, so a throwaway instance is
        // enough.
        if (playerView != null) {
            WebView webView = new WebView(playerView.getContext());
            webView.resumeTimers();
            webView.destroy();
        }
    }

    public static class Builder {
        public String url;
        public String videoId;
        public YouTubePlayerView playerView;
        public boolean cueMode;
        public Lifecycle lifecycle;
        public boolean showControls;

        /**
         * Must be called before build, because the constructor adds an observer to this lifecycle.
         */
        public Builder lifecycleOwner(LifecycleOwner owner) {
            this.lifecycle = owner.getLifecycle();
            return this;
        }

        public YouTubePlayerController build() {
            if (TextUtils.isEmpty(videoId)) {
                // An explicit id wins over the link; if neither yields one, videoId stays empty
                // and start() does nothing.
                this.videoId = extractVideoId(this.url);
            }
            return new YouTubePlayerController(this);
        }
    }
}
