/*
 * Runs one upload pass for a transport context under the Uploader's synchronization guard and runs
 * the callback at the end in every case. It first runs a DispatchCallback over the event store
 * inside the guard, then checks connectivity: with no connected active network it runs an
 * UploadOrDiscontinuityCallback in the guard, otherwise it calls logAndUpdateState directly.
 */
package app.callback;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class UploadRunnable implements Runnable {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final int attempt;
    public final Runnable callback;

    public UploadRunnable(Uploader uploader, TransportContext transportContext, int attempt, Runnable callback) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attempt = attempt;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Uploader uploader = this.uploader;
        TransportContext transportContext = this.transportContext;
        int attempt = this.attempt;
        Runnable callback = this.callback;
        Objects.requireNonNull(uploader);
        try {
            SynchronizationGuard guard = uploader.guard;
            EventStore eventStore = uploader.eventStore;
            Objects.requireNonNull(eventStore);
            // Either guarded section can throw SynchronizationException, which reschedules the
            // same context with attempt + 1, so attempt 2 is retried as 3.
            guard.runCriticalSection(new DispatchCallback(eventStore, 0));
            // A null active network is treated the same as a disconnected one.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                uploader.guard.runCriticalSection(new UploadOrDiscontinuityCallback(uploader, transportContext, attempt));
            } else {
                uploader.logAndUpdateState(transportContext, attempt);
            }
        } catch (SynchronizationException e) {
            uploader.workScheduler.schedule(transportContext, attempt + 1);
        } finally {
            // The finally block runs the callback on success, on reschedule, and before any
            // unchecked exception propagates.
            callback.run();
        }
    }
}
