/*
 * Once the first visible item is past position 0, shows the scrolled header with its content
 * visible and its placeholder gone; otherwise hides the header.
 */
package app.channel2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mobi.renvitec.widget.databinding.FragmentChannelSubBinding

internal class ChannelScrollListener(private val binding: FragmentChannelSubBinding) : RecyclerView.OnScrollListener() {
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		super.onScrolled(recyclerView, dx, dy)
		// Returns when no layout manager is set.
		val lm: LinearLayoutManager = (recyclerView.layoutManager as LinearLayoutManager?) ?: return
		val pos = lm.findFirstVisibleItemPosition()
		
		// Position 0 and RecyclerView.NO_POSITION (-1, nothing visible) both hide the header.
		if (pos <= 0) binding.scrolledHeader.visibility = View.GONE
		else {
			binding.scrolledHeader.visibility = View.VISIBLE
			binding.scrolledHeaderContent.visibility = View.VISIBLE
			val v = binding.scrolledHeaderPlaceholder
			v.visibility = View.GONE
		}
	}
}
