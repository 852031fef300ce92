/*
 * Stores an event time and a seek-back increment and passes both to onSeekBackIncrementChanged
 * each time a ListenerSet invokes it on a listener; the value is not validated.
 */
package app.listener;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SeekBackIncrementEvent implements ListenerSet.Event {

    public final long seekBackIncrement;

    public final AnalyticsListener.EventTime eventTime;

    public SeekBackIncrementEvent(AnalyticsListener.EventTime eventTime, long seekBackIncrement) {
        this.eventTime = eventTime;
        this.seekBackIncrement = seekBackIncrement;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        long increment = this.seekBackIncrement;
        ((AnalyticsListener) obj).onSeekBackIncrementChanged(eventTime, increment);
    }
}
