/*
 * Packs two unrelated callbacks into one class: a transport critical section that reschedules an
 * upload, and a player listener event that reports a position discontinuity. The two constructors
 * fill the same three fields with different meanings. Each interface method reads the fields only
 * in the layout its matching constructor wrote.
 */
package app.callback;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class UploadOrDiscontinuityCallback
implements SynchronizationGuard.CriticalSection,
ListenerSet.Event {
    // Attempt number for the upload, or the discontinuity reason for the player.
    public final int kind;
    public final Object payload;
    public final Object extra;

    @Override
    public Object execute() {
        Uploader uploader = (Uploader)this.payload;
        TransportContext transportContext = (TransportContext)this.extra;
        int attempt = this.kind;
        // Schedules the context again with the next attempt number, so an instance built with
        // attempt 2 passes 3.
        uploader.d.schedule(transportContext, attempt + 1);
        return null;
    }

    @Override
    public void invoke(Object object) {
        int reason = this.kind;
        Player.PositionInfo positionInfo = (Player.PositionInfo)this.payload;
        Player.PositionInfo positionInfo2 = (Player.PositionInfo)this.extra;
        Player.Listener listener = (Player.Listener)object;
        // Both overloads are called on each listener, the reason-only one first, so a listener
        // overriding either form receives the event.
        listener.onPositionDiscontinuity(reason);
        listener.onPositionDiscontinuity(positionInfo, positionInfo2, reason);
    }

    public UploadOrDiscontinuityCallback(int reason, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
        this.kind = reason;
        this.payload = positionInfo;
        this.extra = positionInfo2;
    }

    public UploadOrDiscontinuityCallback(Uploader uploader, TransportContext transportContext, int attempt) {
        this.payload = uploader;
        this.extra = transportContext;
        this.kind = attempt;
    }
}
