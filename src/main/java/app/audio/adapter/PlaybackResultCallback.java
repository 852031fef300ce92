/*
 * Receives a loaded playback item and puts it at the top of the owning adapter's queue as the
 * active row. Before insertion it stores the selected flag and writes the speed value into the
 * item's progress.
 */
package app.audio.adapter;

import java.util.Objects;

import app.callback4.ResultCallback;

import playback.PlaybackItem;

public final class PlaybackResultCallback implements ResultCallback {
    public final PlaybackAdapter owner;
    public final boolean selected;
    public final float speed;

    @Override
    public final void onResult(Object obj) {
        PlaybackAdapter playbackAdapter = this.owner;
        boolean z = this.selected;
        float f = this.speed;
        PlaybackItem playbackItem = (PlaybackItem) obj;
        Objects.requireNonNull(playbackAdapter);
        // A null result changes nothing, including playingPosition, which is set to 0 only when an
        // item is actually inserted.
        if (playbackItem != null) {
            playbackItem.setSelected(z);
            playbackItem.progress = f;
            playbackAdapter.items.add(0, playbackItem);
            playbackAdapter.notifyItemInserted(0);
            playbackAdapter.playingPosition = 0;
        }
    }

    public PlaybackResultCallback(PlaybackAdapter playbackAdapter, boolean z, float f) {
        this.owner = playbackAdapter;
        this.selected = z;
        this.speed = f;
    }
}
