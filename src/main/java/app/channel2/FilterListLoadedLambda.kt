/*
 * Runs on each userInfo response: puts the shared tabAdapter on the pager, hands it the response
 * and redraws, links the tab layout to the pager, and adds a page callback that reports tab entry.
 */
package app.channel2

import app.syrenor.FilterGroupResponse
import app.callback.ListenerDispatcher
import com.google.android.material.tabs.TabLayoutMediator

internal class FilterListLoadedLambda(private val fragment: ChannelFragment) : (FilterGroupResponse) -> Unit {
	override fun invoke(p1: FilterGroupResponse) {
		fragment.binding.apply {
			val tabs = cartoonListLay.tabLayout
			val pager = cartoonListLay.viewPager

			pager.adapter = fragment.tabAdapter
			fragment.tabAdapter.apply { data = p1 }.run { notifyDataSetChanged() }
			TabLayoutMediator(tabs, pager, ListenerDispatcher(p1, 16)).attach()
			pager.registerOnPageChangeCallback(TabPageChangeListener(fragment))
			// A type still pending in errorCode from a direct link is applied now that the tabs
			// exist.
			fragment.viewModel.errorCode.value?.let(fragment::selectTabForType)
		}
	}
}
