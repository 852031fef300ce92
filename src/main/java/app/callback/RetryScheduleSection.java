/*
 * Runs under a datatransport SynchronizationGuard when an upload must be retried. It hands the
 * events to the uploader's c field and pushes back the next call time for one transport context.
 * The whole update therefore happens inside the guard's critical section, and execute returns null
 * because there is no result.
 */
package app.callback;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RetryScheduleSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final Iterable events;
    public final TransportContext transportContext;
    public final long delayMs;

    public RetryScheduleSection(Uploader uploader, Iterable iterable, TransportContext transportContext, long delayMs) {
        this.uploader = uploader;
        this.events = iterable;
        this.transportContext = transportContext;
        this.delayMs = delayMs;
    }

    @Override
    public final Object execute() {
        Uploader uploader = this.uploader;
        Iterable events = this.events;
        TransportContext transportContext = this.transportContext;
        long delayMs = this.delayMs;
        uploader.c.recordFailure(events);
        // The next time is g's current time plus delayMs. For example, a time of 1000 and a delay
        // of 30000 give 31000.
        uploader.c.recordNextCallTime(transportContext, uploader.g.getTime() + delayMs);
        return null;
    }
}
