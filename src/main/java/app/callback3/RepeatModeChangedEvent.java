package app.callback3;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Carries one repeat mode value, and ListenerSet passes it to each Player.Listener's
 * onRepeatModeChanged.
 */
public final class RepeatModeChangedEvent implements ListenerSet.Event {
    public final int repeatMode;

    public RepeatModeChangedEvent(int i) {
        this.repeatMode = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRepeatModeChanged(this.repeatMode);
    }
}
