package app.callback3;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Carries the shuffle flag, and ListenerSet passes it to each listener's
 * onShuffleModeEnabledChanged; a non-Player.Listener fails the cast.
 */
public final class ShuffleModeChangedEvent implements ListenerSet.Event {
    public final boolean shuffleModeEnabled;

    public ShuffleModeChangedEvent(boolean z) {
        this.shuffleModeEnabled = z;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onShuffleModeEnabledChanged(this.shuffleModeEnabled);
    }
}
