/*
 * Captures an event time and a max seek-to-previous position, then replays them to
 * onMaxSeekToPreviousPositionChanged on each listener a ListenerSet invokes it with. Both fields
 * are final, so every listener receives the same pair.
 */
package app.listener;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MaxSeekToPreviousEvent implements ListenerSet.Event {

    public final long maxSeekToPreviousPosition;

    public final AnalyticsListener.EventTime eventTime;

    public MaxSeekToPreviousEvent(AnalyticsListener.EventTime eventTime, long maxSeekToPreviousPosition) {
        this.eventTime = eventTime;
        this.maxSeekToPreviousPosition = maxSeekToPreviousPosition;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        long position = this.maxSeekToPreviousPosition;
        ((AnalyticsListener) obj).onMaxSeekToPreviousPositionChanged(eventTime, position);
    }
}
