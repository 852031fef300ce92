/*
 * Builds a debug log line, only when invoked, for the second-show branch of the rate-dialog check
 * from two captured times.
 */
package app.dialog2;

import kotlin.jvm.functions.Function0;

public final class SecondShowLogMessage implements Function0 {

    public final long firstShowTime;
    public final long secondShowTime;

    public SecondShowLogMessage(long firstShowTime, long secondShowTime) {
        this.firstShowTime = firstShowTime;
        this.secondShowTime = secondShowTime;
    }

    @Override
    public final Object invoke() {
        long firstShowTime = this.firstShowTime;
        long secondShowTime = this.secondShowTime;
        // Example: times 100 and 200 give "...second [100]200"; the second time follows the
        // bracket directly.
        return "shouldShowRateDialog() called with second [" + firstShowTime + "]" + secondShowTime;
    }
}
