/*
 * Holds an event time and a type code and, when a ListenerSet invokes it on a listener, reports a
 * DRM key event to that AnalyticsListener. Type 0 selects onDrmKeysRemoved.
 */
package app.listener;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DrmKeysEvent implements ListenerSet.Event {

    public final int type;

    public final AnalyticsListener.EventTime eventTime;

    public DrmKeysEvent(AnalyticsListener.EventTime eventTime, int type) {
        this.type = type;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0: {
                AnalyticsListener.EventTime eventTime = this.eventTime;
                ((AnalyticsListener) obj).onDrmKeysRemoved(eventTime);
                return;
            }
            // Catch-all branch: 1, 7 or a negative type all reach onDrmKeysRestored.
            default: {
                AnalyticsListener.EventTime eventTime2 = this.eventTime;
                ((AnalyticsListener) obj).onDrmKeysRestored(eventTime2);
                return;
            }
        }
    }
}
