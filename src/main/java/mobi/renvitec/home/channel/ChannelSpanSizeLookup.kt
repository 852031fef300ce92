package mobi.renvitec.home.channel

import androidx.recyclerview.widget.GridLayoutManager
import app.util2.ConditionalSelector

// Group headers and the trailing spacer take both columns.
class ChannelSpanSizeLookup(private val activity: ChannelActivity) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Headers and the last position take both columns. contains scans the header list on every
     * call.
     */
    override fun getSpanSize(position: Int): Int = ConditionalSelector.select(activity.listState.headerY4.contains(position) || position == activity.contentAdapter.itemCount - 1, 2, 1)
}
