/*
 * Waits switchDelayMillis, then shows the preloaded previous state; setting LiveData.value
 * directly requires running on the main thread.
 */
package audio.detail

import kotlinx.coroutines.delay

class SwitchToPreJob(private val viewModel: AudioSwitchViewModel, private val originalPre:
PostDetailState?) {

    suspend fun execute() {
        // wait before showing the preloaded post
        delay(viewModel.switchDelayMillis)
        viewModel.currentPost.value = originalPre
    }
}
