/*
 * Position 0 spans three columns; every other position takes one.
 */
package app.channel2

import androidx.recyclerview.widget.GridLayoutManager

internal class ChannelSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
	override fun getSpanSize(position: Int): Int {
		return if (position == 0) 3 else 1
	}
}
