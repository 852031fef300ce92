/*
 * Splits giftList into pages of eight, each shown by a GiftListFragment that gets its slice as a
 * serializable "GIFT_SUB_LIST" argument. A null list gives zero pages.
 */
package app.greeting

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.comment.CommentFragment
import app.chat.model.GiftListResponse.GiftItem
import gift.GiftListFragment
import kotlin.math.min

// 分页适配器
class GiftPagesAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
  var giftList: ArrayList<GiftItem>? = null
  
  override fun createFragment(position: Int): Fragment {
    val gifts = giftList ?: return CommentFragment()
    val start = position * 8
    // subList's end is exclusive and clamped. For example, page 2 of 19 gifts starts at 16, ends
    // at min(24, 19) = 19, and so holds indexes 16 to 18.
    val end = min(start + 8, gifts.size)
    // The slice is copied into an ArrayList, so a serializable list goes into the bundle.
    val pageGifts = ArrayList(gifts.subList(start, end))
    
    return GiftListFragment().apply {
      arguments = Bundle().apply {
        putSerializable("GIFT_SUB_LIST", pageGifts)
      }
    }
  }
  
  override fun getItemCount(): Int {
    val gifts = giftList
    val size = gifts?.size ?: 0
    // Rounds up, so 17 gifts give 2 + 1 = 3 pages.
    return size / 8 + if (size % 8 != 0) 1 else 0
  } // 每页8个礼物
}
