/*
 * Carries a device volume and a mute flag, and ListenerSet passes both, in that order, to each
 * Player.Listener's onDeviceVolumeChanged.
 */
package app.callback3;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DeviceVolumeChangedEvent implements ListenerSet.Event {
    public final int deviceVolume;
    public final boolean muted;

    public DeviceVolumeChangedEvent(int i, boolean z) {
        this.deviceVolume = i;
        this.muted = z;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onDeviceVolumeChanged(this.deviceVolume, this.muted);
    }
}
