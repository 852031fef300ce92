/*
 * Suspends one second, then moves the switcher from ReloadSuccess back to Init. A state change
 * during the wait cancels the reset.
 */
package app.reader.block

import kotlinx.coroutines.delay

class UpdateEpisodeReloadTask(private val switcher: ReaderBlockStateSwitcher) {
    suspend fun run() {
        delay(1000L)// ms
        if (switcher.state == ReaderBlockState.ReloadSuccess) {
            switcher.switchState(ReaderBlockState.Init)
        }
    }
}
