/*
 * Reacts to the first global layout of the channel grid and removes itself at the end of that
 * call, so it runs only once.
 */
package mobi.renvitec.home.channel

import android.view.ViewTreeObserver

class LayoutListener(private val activity: ChannelActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The measuring and spacer update happen only while the grid has no adapter, and the
        // adapter is attached afterwards.
        if (activity.getContentList().adapter == null) {
            with(activity.listState) {
                contentListH = activity.getContentList().measuredHeight
                if (pendingHeaderHeightCalc && itemAtMid > 0) {
                    pendingHeaderHeightCalc = false
                    val height = computeHeaderH()
                    with(activity.contentAdapter) {
                        // The last entry is treated as the spacer only when it is an Int, and it
                        // is rewritten and rebound only if the new height differs.
                        if (items.lastOrNull() is Int && items.last() != height) {
                            items[itemCount - 1] = height
                            notifyItemChanged(itemCount - 1)
                        }
                    }
                }
            }
            activity.getContentList().adapter = activity.contentAdapter
        }
        activity.getContentList().viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
