/*
 * Sends two timed reports to the tracker, each only if a tracker is set at that moment, then sets
 * ResponseVerify.switchPending after both waits.
 */
package network.verify

import app.buffer.CollectionUtils2
import kotlinx.coroutines.delay

suspend fun reportAfterSwitchBackup() {
    delay(5 * 60 * 1000L)
    if (CollectionUtils2.tracker != null) {
        CollectionUtils2.tracker?.logEvent("ResponseVerify_reportAfterSwitchBackup", SwitchBackupReport(5).invoke() as android.os.Bundle)
    }
    // This wait counts from the first report, so the second fires about 15 minutes after the call
    // even though it carries after = 10.
    delay(10 * 60 * 1000L)
    if (CollectionUtils2.tracker != null) {
        CollectionUtils2.tracker?.logEvent("ResponseVerify_reportAfterSwitchBackup", SwitchBackupReport(10).invoke() as android.os.Bundle)
    }
    ResponseVerify.switchPending = true
}
