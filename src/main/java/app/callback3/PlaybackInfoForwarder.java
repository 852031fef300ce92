/*
 * Connects the internal playback loop to the player side. Each playback info update is posted as a
 * task on the player's field i rather than handled on the caller's thread. As a ListenerSet event,
 * it reports the player's available commands held in field P.
 */
package app.callback3;

import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import app.dispatch.ArgTaskRunnable;

public final class PlaybackInfoForwarder implements ExoPlayerImplInternal.PlaybackInfoUpdateListener, ListenerSet.Event {
    public final com.google.android.exoplayer2.a_2 player;

    public PlaybackInfoForwarder(com.google.android.exoplayer2.a_2 player) {
        this.player = player;
    }

    @Override // com.google.android.exoplayer2.ExoPlayerImplInternal.PlaybackInfoUpdateListener
    public void onPlaybackInfoUpdate(ExoPlayerImplInternal.PlaybackInfoUpdate playbackInfoUpdate) {
        // A new ArgTaskRunnable wraps the player and the update for each post, so updates queue in
        // the order they arrive on i.
        this.player.i.post(new ArgTaskRunnable(this.player, playbackInfoUpdate, 5));
    }

    /**
     * P is read when the event is invoked, not when this forwarder is created, so each listener
     * sees the value at dispatch time.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onAvailableCommandsChanged(this.player.P);
    }
}
