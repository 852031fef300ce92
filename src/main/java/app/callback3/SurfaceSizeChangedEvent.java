package app.callback3;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Carries a surface size, and ListenerSet passes it to each Player.Listener's
 * onSurfaceSizeChanged; the constructor takes width first, then height.
 */
public final class SurfaceSizeChangedEvent implements ListenerSet.Event {
    public final int height;
    public final int width;

    public SurfaceSizeChangedEvent(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onSurfaceSizeChanged(this.width, this.height);
    }
}
