/*
 * Waits 600 ms, then shows the tip. If the calling coroutine is cancelled during the delay, the
 * tip is never shown.
 */
package app.contribution3

import kotlinx.coroutines.delay

class UserCorrectWordIgnoreCoroutine(
    private val viewModel: UserCorrectViewModel
) {
    suspend fun run() {
        delay(600L)
        viewModel.mutableShowTip.value = true
    }
}
