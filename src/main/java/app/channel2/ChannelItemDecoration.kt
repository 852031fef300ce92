/*
 * Sets horizontal offsets for items after position 0 in repeating groups of three, where (position
 * - 1) % 3 picks left, middle or right. Position 0 gives -1 and gets no offset; position 5 gives
 * 1, the middle.
 */
package app.channel2

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.util2.DeviceInfo2

internal class ChannelItemDecoration : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
		val cursor = position - 1
		val rem = cursor % 3
		if (rem == 0) 
			outRect.left = DeviceInfo2.getCachedInt(0x10)
		if (rem == 1) {
			outRect.left = DeviceInfo2.getCachedInt(8)
			outRect.right = DeviceInfo2.getCachedInt(8)
		}
		if (rem == 2) 
			outRect.right = DeviceInfo2.getCachedInt(0x10)
	}
}
