/*
 * Captures an event time, a total processing offset and a frame count, and passes all three
 * unchanged to onVideoFrameProcessingOffset whenever a ListenerSet invokes it on a listener. The
 * offset is not divided by the count, so averaging is left to the receiver.
 */
package app.listener;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class VideoFrameOffsetEvent implements ListenerSet.Event {

    public final AnalyticsListener.EventTime eventTime;

    public final long totalProcessingOffset;

    public final int frameCount;

    public VideoFrameOffsetEvent(AnalyticsListener.EventTime eventTime, long totalProcessingOffset, int frameCount) {
        this.eventTime = eventTime;
        this.totalProcessingOffset = totalProcessingOffset;
        this.frameCount = frameCount;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        long offset = this.totalProcessingOffset;
        int count = this.frameCount;
        ((AnalyticsListener) obj).onVideoFrameProcessingOffset(eventTime, offset, count);
    }
}
