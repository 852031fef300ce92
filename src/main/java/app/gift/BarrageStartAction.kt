/*
 * Wraps the holder in GiftBarrageScrollRtlCoroutine and suspends inside coroutineScope until
 * startScrollRtl and any children it launches finish.
 */
package app.gift

import kotlinx.coroutines.coroutineScope

object BarrageStartAction {
    suspend fun runBarrage(holder: GiftAndVoteDialogHolder) {
        coroutineScope { with(GiftBarrageScrollRtlCoroutine(holder)) { startScrollRtl() } }
    }
}
