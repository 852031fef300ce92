/*
 * Supplies a ViewPager2 with one page per package item. A PackageAddItem gets an
 * EmojiListFragment. Any other item is passed under "expression_key" to a LiveStickerGroupFragment
 * or a StickerPanelFragment, depending on isLiveRoom. Every page receives the shared listener.
 */
package app.sticker

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.callback3.MultiEventListener
import content.sticker.PackageAddItem
import content.sticker.PackageListResponse

internal class StickerPagerAdapter(
    fragment: Fragment,
    private val context: Context,
    @JvmField val items: List<PackageListResponse.PackageItem>?,
    private val listener: StickerAdapter.OnStickerActionListener?,
    private val isLiveRoom: Boolean?
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        val data = Bundle()
        // getItemCount returns 0 for a null list, so position is expected to be within items here.
        when (items?.get(position)) {
            is PackageAddItem -> {
                return EmojiListFragment().apply {
                    listener = this@StickerPagerAdapter.listener
                }
            }
            else -> data.putSerializable("expression_key", items?.get(position))
        }

        // A null isLiveRoom counts as false and selects StickerPanelFragment.
        return if (isLiveRoom == true) {
            (Fragment.instantiate(context, LiveStickerGroupFragment::class.java.name, data) as LiveStickerGroupFragment).apply {
                listener = this@StickerPagerAdapter.listener
            }
        } else {
            (Fragment.instantiate(context, StickerPanelFragment::class.java.name, data) as StickerPanelFragment).apply {
                listener = this@StickerPagerAdapter.listener
                callback = MultiEventListener(this@StickerPagerAdapter, 12)
            }
        }
    }

    override fun getItemCount() = items?.size ?: 0

    /**
     * Page ids come from package ids, and an out-of-range position gives -1. containsItem treats
     * every id other than -1 as present, so a restored fragment is kept unless its id is -1.
     */
    override fun getItemId(position: Int) = if (items == null || items.size <= position) -1 else items[position].id.toLong()

    override fun containsItem(itemId: Long) = itemId != -1L
}
