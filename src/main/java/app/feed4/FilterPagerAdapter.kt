/*
 * Creates one channel sub-page for each filter group and passes the group and its content type to
 * it as fragment arguments.
 */
package app.feed4

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.channel2.ChannelSubFragment
import app.syrenor.FilterGroupResponse
import app.util2.LanguageManager

class FilterPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var data: FilterGroupResponse? = null
    fun getItems() = data?.data

    override fun getItemCount(): Int = getItems()?.size ?: 0

    override fun createFragment(position: Int): Fragment {
        val data = getItems()
        // Returns a blank fragment when there is no data to read from.
        if (data.isNullOrEmpty()) {
            return Fragment()
        }

        // item index
        val item = if (LanguageManager.isArabicCurrent()) {
            data[getItems()!!.size - position - 1]
        } else {
            data[position]
        }
        val type = item.type
        val fragment = ChannelSubFragment()
        val bundle = Bundle()
        // These are the keys under which the group, a fixed view type of 2 and the group's type
        // are passed.
        bundle.putSerializable("PARAM_SECOND_FILTER", item)
        bundle.putInt("view_type", 2)
        bundle.putInt("content_type", type)
        fragment.arguments = bundle
        return fragment
    }
}
