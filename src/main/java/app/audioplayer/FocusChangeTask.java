/*
 * Applies one audio focus change to an AudioPlayerManager when run. Transient losses pause
 * playback. A permanent loss stops the player and gives up focus through the shared
 * AudioFocusManager2, using the request-based call on API 26 and later and the listener-based call
 * on earlier versions. Regaining focus resumes only a player that still has a URL and is not
 * already set to play.
 */
package app.audioplayer;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.os.Build;

import app.observer.DataResultCallback;
import app.util2.StringUtils2;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;

import java.util.Objects;

public final class FocusChangeTask implements Runnable {
    public final AudioPlayerManager player;
    public final int focusChange;

    @Override
    public final void run() {
        AudioPlayerManager player = this.player;
        int focusChange = this.focusChange;
        Objects.requireNonNull(player);
        // AUDIOFOCUS_LOSS stops playback and releases focus; the transient losses only pause.
        if (focusChange == -2) {
            player.pause();
        } else if (focusChange == -1) {
            player.stop();
            AudioFocusManager2 manager = AudioFocusManager2.getInstance();
            Objects.requireNonNull(manager);
            if (Build.VERSION.SDK_INT >= 26) {
                // The abandon request carries the manager's own focusListener, music content type,
                // media usage and AUDIOFOCUS_GAIN.
                AudioAttributes attributes = new AudioAttributes.Builder().setContentType(2).setUsage(1).build();
                AudioFocusRequest request = new AudioFocusRequest.Builder(1).setAudioAttributes(attributes)
                        .setOnAudioFocusChangeListener(manager.focusListener).setWillPauseWhenDucked(true).build();
                manager.audioManager.abandonAudioFocusRequest(request);
            } else {
                manager.audioManager.abandonAudioFocus(manager.focusListener);
            }
        } else if (focusChange == -3) {
            player.pause();
        } else if (focusChange == 1 && StringUtils2.isNotEmpty(player.currentUrl) && !player.getPlayer().getPlayWhenReady()) {
            player.getPlayer().setPlayWhenReady(true);
            String currentUrl = player.currentUrl;
            // Listeners hear about the resume before the optional playback callback's onStart
            // runs.
            player.notifyListeners(new DataResultCallback(currentUrl, 4));
            AudioPlayerManager.PlaybackCallback playbackCallback = player.playbackCallback;
            if (playbackCallback != null) {
                playbackCallback.onStart();
            }
        }
    }

    public FocusChangeTask(AudioPlayerManager player, int focusChange) {
        this.player = player;
        this.focusChange = focusChange;
    }
}
