/*
 * Builds a debug log line, only when invoked, reporting whether the rate dialog should show, with
 * the flag appended as true or false.
 */
package app.dialog2;

import kotlin.jvm.functions.Function0;

public final class RateFlagLogMessage implements Function0 {

    public final boolean shouldShow;

    public RateFlagLogMessage(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    @Override
    public final Object invoke() {
        return "shouldShowRateDialog() called with:" + shouldShow;
    }
}
