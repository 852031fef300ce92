/*
 * Binds an audio message to a card and drives the shared AudioPlayerManager singleton from it. A
 * tap starts or stops the post's URL. bind, the click handler and playerListener switch the card
 * among idle, loading and playing looks, and the wave GIF animates only in the loading and playing
 * looks. playerListener is added when a tap starts playback and removed on stop, source change or
 * release. On an HTTP 401 or 403 failure the holder asks the server for a fresh URL, and
 * MediaUrlCallback then replays it or falls back to idle.
 */
package app.feed2;

import app.util2.StringUtils2;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.toon.novel.ease.R;

import app.util2.ApiRequests;

import java.util.Locale;

import app.model5.RealmMediaItem;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

public class AudioMessageHolder extends BaseCardHolder{

       /**
        * Item currently bound; null until the first bind, and every URL-comparing callback checks
        * it first.
        */
       public RealmMediaItem post;
        /**
         * Marks that a fresh media URL was requested after an auth error; cleared on each tap and
         * each bind.
         */
        public boolean retried;
        /**
         * True after this holder started playback, so release stops the player only for playback
         * this card began.
         */
        public boolean wasPlaying;

        public TextView durationView;
        public TextView statusView;
        public ProgressBar loadingBar;
        public View clickView;

        public SimpleDraweeView waveView;
        /**
         * Controller for the wave GIF; autoplay is off, so the show methods start and stop its
         * animatable themselves.
         */
        public DraweeController controller;

        public AudioMessageHolder(View itemView) {
            super(itemView);

            durationView = itemView.findViewById(R.id.a91);
            statusView = itemView.findViewById(R.id.bmy);
            loadingBar = itemView.findViewById(R.id.b8y);
            clickView = itemView.findViewById(R.id.gv);
            // A post with a playable URL stops when it is the one playing, and starts otherwise.
            clickView.setOnClickListener(v -> {
                // Taps on an unbound item or one without a playable URL do nothing.
                if (post != null && !StringUtils2.isEmpty(post.getPlayableUrl())) {
                    retried = false;
                    if (isPlayingPost()) {
                        AudioPlayerManager.getInstance().stop();
                    } else {
                        wasPlaying = true;
                        // The listener is added before play so it receives the prepare, buffering
                        // and error events for this URL.
                        AudioPlayerManager.getInstance().addListener(playerListener);
                        AudioPlayerManager.getInstance().playWithCallback(post.getPlayableUrl(), null);
                    }
                }
            });

            waveView = (SimpleDraweeView) itemView.findViewById(R.id.bn3);
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        ImageInfo imageInfo,
                        Animatable animatable) {
                    // The GIF may finish loading after playback has begun; starting it here keeps
                    // the wave in step with the playing state, otherwise it stays still.
                    if (animatable != null && isPlayingPost() && !animatable.isRunning()) {
                        animatable.start();
                    }
                }
            };
            controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("http://cdn.example/for-clients/audio/groupchat_sound_wave.gif"))
                    .setControllerListener(controllerListener)
                    .setAutoPlayAnimations(false)
                    .build();
            waveView.setController(controller);
        }

        @Override
        public void release() {
            // The shared player is stopped only when wasPlaying is set and the player is still on
            // this post's URL. The listener is removed either way.
            if(wasPlaying && post != null && post.getPlayableUrl() != null
                    && post.getPlayableUrl().equals(AudioPlayerManager.getInstance().currentUrl)) {
                AudioPlayerManager.getInstance().stop();
            }
            wasPlaying = false;
            AudioPlayerManager.getInstance().removeListener(playerListener);
        }

        @Override
        public void bind(RealmMediaItem post) {
            this.post = post;
            retried = false;
            clickView.setTag(post);

            // Rounds the parsed duration divided by 1000; 95400 gives 95, shown as 1'35", while
            // 400 rounds to 0 and is shown as 1" so no card reads zero.
            int duration = Math.round(post.getParsedDuration() / 1000f);
            durationView.setText(duration < 60
                    ? String.format(Locale.getDefault(), "%d\"", duration < 1 ? 1 : duration)
                    : String.format(Locale.getDefault(), "%d'%d\"", duration / 60, duration % 60));

            // Resets to idle first so a recycled view carries no look from its previous item.
            showIdle();

            boolean isPlaying = false;
            if(post != null) {
                if(AudioPlayerManager.getInstance().currentUrl != null) {
                    if (AudioPlayerManager.getInstance().currentUrl.equals(this.post.getPlayableUrl())) {
                        AudioPlayerManager manager = AudioPlayerManager.getInstance();
                        Player player;
                        // If the player is on this post's URL and still buffering, the card shows
                        // loading; otherwise an active player on this URL gives the playing look.
                        if (manager.currentUrl != null && (player = manager.player) != null
                                && player.getPlaybackState() == Player.STATE_BUFFERING) {
                            isPlaying = true;
                        }
                    }
                }
            }
            if (isPlaying) {
                showLoading();
            } else if(isPlayingPost()) {
                showPlaying();
            }
        }

        /**
         * True only when the player's current URL equals this post's playable URL and the player
         * reports active; a null post or null current URL gives false.
         */
        public boolean isPlayingPost() {
            if(post == null) return false;
            return AudioPlayerManager.getInstance().currentUrl != null
                    && AudioPlayerManager.getInstance().currentUrl.equals(this.post.getPlayableUrl())
                    && AudioPlayerManager.getInstance().isActive();
        }

        public void showLoading() {
            loadingBar.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            if (controller != null && controller.getAnimatable() != null) {
                controller.getAnimatable().start();
            }
        }

        public void showIdle() {
            loadingBar.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.aes);
            if (controller != null && controller.getAnimatable() != null) {
                controller.getAnimatable().stop();
            }
        }

        public void showPlaying() {
            loadingBar.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.aep);
            if (controller != null && controller.getAnimatable() != null) {
                controller.getAnimatable().start();
            }
        }

        /**
         * onSourceChanged removes this listener on any source change, while onStop2 removes it
         * only when the stopped URL is this post's.
         */
        public AudioPlayerManager.AudioEventListener playerListener = new AudioPlayerManager.AudioEventListener() {
            @Override
            public void onSourceChanged(String url) {
                showIdle();
                AudioPlayerManager.getInstance().removeListener(this);
            }

            @Override
            public void onLoad(String url) {

            }

            @Override
            public void onReady() {

            }

            @Override
            public void onPrepared(String url) {
                // Events for other URLs are ignored; prepare shows loading here and buffering
                // shows playing below.
                if(post != null && url.equals(post.getPlayableUrl())) {
                    showLoading();
                }
            }

            @Override
            public void onPlay() {

            }

            @Override
            public void onStop2(String url) {
                if(post != null && url.equals(post.getPlayableUrl())) {
                    showIdle();
                    AudioPlayerManager.getInstance().removeListener(this);
                }
            }

            @Override
            public void onBuffering(String url) {
                if(post != null && url.equals(post.getPlayableUrl())) {
                    showPlaying();
                }
            }

            @Override
            public void onPause2(String url) {
                // Any pause resets this card to idle, whatever URL the pause concerns.
                showIdle();
            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onError2(String url, AudioPlayerManager.AudioPlayException e) {
                if(post != null && url.equals(post.getPlayableUrl())) {

                    // auto refresh media url
                    boolean refreshIfExpired = false;
                    Throwable cause = e.getCause();
                    // Only an HTTP 401 or 403 response code from the data source counts as an
                    // expired URL; other errors give a toast and the idle look.
                    if (cause != null && cause instanceof HttpDataSource.InvalidResponseCodeException) {
                        int code = ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
                        if(code == 403 || code == 401) {
                            refreshIfExpired = true;
                        }
                    }
                    if(refreshIfExpired) {
                        if (post != null && (url.equals(post.getPlayableUrl()) || retried)) {
                            showLoading();
                            retried = true;
                            // Requests a fresh URL for the failed one; MediaUrlCallback checks the
                            // post still has that URL before storing the new one and replaying.
                            ApiRequests.postJsonCallback("POST", "/api/common/getMediaUrl", null,
                                    new java.util.HashMap<>(java.util.Collections.singletonMap("url", url)), new MediaUrlCallback(AudioMessageHolder.this, url));
                        }
                        // Returning skips the toast, and the loading look stays until the callback
                        // answers.
                        return;
                    }

                    Toast.makeText(getContext(), R.string.ar_, Toast.LENGTH_SHORT).show();
                    showIdle();
                }
            }
        };
}
