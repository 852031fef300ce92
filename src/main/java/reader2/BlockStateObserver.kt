/*
 * Reacts to each reader block-state change by logging it with the current count, stopping any
 * fling in the list, and then resuming a pending scroll at that speed if one is set.
 */
package reader2

import app.reader.block.ReaderBlockState

internal class BlockStateObserver(val host: CartoonContentVerticalFragment) : (ReaderBlockState) -> Unit {
    override fun invoke(state: ReaderBlockState) {
        host.adapter.actionLog.log("blockState($state), cid(${host.viewModel.getCurrentCount()})")
        host.binding?.recyclerView?.stopScroll()
        // continue the pending scroll
        val scroll = host.readConfig.pendingScroll.value ?: 0
        // A null or zero pending scroll means nothing is queued, so the list stays stopped.
        if (scroll > 0) {
            host.binding?.recyclerView?.scrollToEndAtSpeed(scroll.toDouble())
        }
    }
}
