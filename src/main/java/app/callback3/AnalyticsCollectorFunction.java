/*
 * Wraps one AnalyticsCollector as a Guava Function whose apply ignores its argument and returns
 * that same collector on every call.
 */
package app.callback3;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.common.base.Function;

public final class AnalyticsCollectorFunction implements Function {
    public final AnalyticsCollector analyticsCollector;

    public AnalyticsCollectorFunction(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        return this.analyticsCollector;
    }
}
