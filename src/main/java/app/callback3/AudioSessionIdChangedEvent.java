/*
 * Carries one audio session id, and ListenerSet passes it to each listener's
 * onAudioSessionIdChanged; a listener that is not a Player.Listener fails the cast.
 */
package app.callback3;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AudioSessionIdChangedEvent implements ListenerSet.Event {
    public final int audioSessionId;

    public AudioSessionIdChangedEvent(int i) {
        this.audioSessionId = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onAudioSessionIdChanged(this.audioSessionId);
    }
}
