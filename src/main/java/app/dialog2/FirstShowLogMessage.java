/*
 * Builds a debug log line about the rate-dialog check from two captured show times, lazily, so the
 * string is only assembled when invoke is called.
 */
package app.dialog2;

import kotlin.jvm.functions.Function0;

public final class FirstShowLogMessage implements Function0 {

    public final long firstShowTime;
    public final long secondShowTime;

    public FirstShowLogMessage(long firstShowTime, long secondShowTime) {
        this.firstShowTime = firstShowTime;
        this.secondShowTime = secondShowTime;
    }

    @Override
    public final Object invoke() {
        long firstShowTime = this.firstShowTime;
        long secondShowTime = this.secondShowTime;
        // Example: times 100 and 200 give "...firstShow  [100]200"; the second time follows the
        // bracket with no separator.
        return "shouldShowRateDialog() called with firstShow  [" + firstShowTime + "]" + secondShowTime;
    }
}
