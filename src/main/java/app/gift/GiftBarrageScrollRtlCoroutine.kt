/*
 * Scrolls the gift barrage view sideways without end. A coroutine on the IO dispatcher waits, then
 * keeps switching to the main thread to shift the view and sleeping again.
 */
package app.gift

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftBarrageScrollRtlCoroutine(private val holder: GiftAndVoteDialogHolder) {

    /**
     * The loop only ends when the returned job is cancelled, at a delay or withContext call.
     */
    fun CoroutineScope.startScrollRtl(): Job = launch(Dispatchers.IO) {
        run()
    }

    // Moves the barrage list two pixels every 5 ms, scrolling on the main thread.
    private suspend fun CoroutineScope.run() {
        delay(5L)
        while (true) {
            withContext(Dispatchers.Main) {
                scroll()
            }
            delay(5L)
        }
    }

    private fun scroll() {
        holder.binding.giftBarrage01View.scrollBy(2, 0)
    }
}
