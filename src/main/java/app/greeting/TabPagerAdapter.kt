/*
 * Has two fixed pages: position 0 shows ContractGroupFragment and position 1 shows
 * ContractFriendsFragment. The CommentFragment branch covers positions that getItemCount never
 * produces.
 */
package app.greeting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import gift.ContractFriendsFragment
import gift.ContractGroupFragment
import app.comment.CommentFragment

class TabPagerAdapter(fragmentActivity: FragmentActivity)
  : FragmentStateAdapter(fragmentActivity) {
  
  override fun getItemCount(): Int = 2
  
  override fun createFragment(position: Int): Fragment {
    return when (position) {
      0 -> ContractGroupFragment()
      1 -> ContractFriendsFragment()
      else -> CommentFragment()
    }
  }
}
