/*
 * Stores an event time and a seek-forward increment and passes both to
 * onSeekForwardIncrementChanged each time a ListenerSet invokes it on a listener; the value is not
 * validated.
 */
package app.listener;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SeekForwardIncrementEvent implements ListenerSet.Event {

    public final long seekForwardIncrement;

    public final AnalyticsListener.EventTime eventTime;

    public SeekForwardIncrementEvent(AnalyticsListener.EventTime eventTime, long seekForwardIncrement) {
        this.eventTime = eventTime;
        this.seekForwardIncrement = seekForwardIncrement;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        long increment = this.seekForwardIncrement;
        ((AnalyticsListener) obj).onSeekForwardIncrementChanged(eventTime, increment);
    }
}
