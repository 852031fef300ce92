/*
 * After a two-second delay, it runs the one-time crash-log setup with the source "time".
 */
package app.startup

import kotlinx.coroutines.delay

internal suspend fun splashTimeout() {
    delay(2000)
    CrashLogInitializer.tryExecute("time")
}
