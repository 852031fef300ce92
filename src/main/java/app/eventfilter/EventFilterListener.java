/*
 * Event interceptor that forwards an event to the analytics tracker unless its name is in the
 * exclusion list or starts with "websockets_".
 */
package app.eventfilter;

import android.content.Context;
import android.os.Bundle;

import app.splitinstall.SplitUtils;

import java.util.List;
import java.util.Map;

import mobi.renvitec.common.event.EventReporter;

public final class EventFilterListener implements EventReporter.EventInterceptor {
    public final List<String> excludedEvents;
    public final AnalyticsTracker logger;

    // Forwards every event except the excluded ones and websocket events.
    @Override
    public final void onEvent(Context context, String s, Bundle bundle, Map map) {
        List<String> list = this.excludedEvents;
        AnalyticsTracker tracker = this.logger;
        SplitUtils.checkParameterNotNull(list, "$excludeEvent");
        SplitUtils.checkParameterNotNull(tracker, "this$0");
        SplitUtils.checkParameterNotNull(context, "<anonymous parameter 0>");
        SplitUtils.checkParameterNotNull(s, "name");
        // Matching is exact and case-sensitive, e.g. "websockets_open" is always dropped while
        // "Websockets_open" passes unless listed; the bundle is forwarded as given.
        if (!list.contains(s) && !s.startsWith("websockets_")) {
            tracker.logEvent(s, bundle);
        }
    }

    public EventFilterListener(List excludedEvents, AnalyticsTracker logger) {
        this.excludedEvents = excludedEvents;
        this.logger = logger;
    }
}
