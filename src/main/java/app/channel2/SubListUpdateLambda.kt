/*
 * Replaces filterAdapter's items with the emitted list and redraws them all; nothing happens while
 * there is no adapter.
 */
package app.channel2

import app.fiction.model.SearchResponse

internal class SubListUpdateLambda(private val fragment: ChannelSubFragment) : (List<*>?) -> Unit {
	override fun invoke(p1: List<*>?) {
		fragment.filterAdapter?.apply { items = p1 as List<SearchResponse.SearchResultItem>?; notifyDataSetChanged() }
	}
}
