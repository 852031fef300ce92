/*
 * Supplies ViewPager2 pages that are all ConversationDetailFragment instances, built with the page
 * index. There is one page, or three while showExtraTabs is true.
 */
package app.greeting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.conversation.ConversationDetailFragment

class ConditionalPagerAdapter(fragmentActivity: FragmentActivity)
  : FragmentStateAdapter(fragmentActivity) {
  
  /**
   * Read by getItemCount each time the pager asks for its size. Any position other than 0 to 2
   * falls back to index 0.
   */
  var showExtraTabs: Boolean = false
  
  override fun getItemCount(): Int = if (showExtraTabs) 3 else 1
  
  override fun createFragment(position: Int): Fragment {
    return when {
      position == 0 -> ConversationDetailFragment.newInstance(0)
      position == 1 -> ConversationDetailFragment.newInstance(1)
      position == 2 -> ConversationDetailFragment.newInstance(2)
      else -> ConversationDetailFragment.newInstance(0)
    }
  }
}
