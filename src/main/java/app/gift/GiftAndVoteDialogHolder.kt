/*
 * Sets up the gift dialog's barrage. It binds the views, wires the close button and fills a
 * three-row horizontal staggered RecyclerView through GiftBarrageAdapter. Scrolling starts 400 ms
 * after construction, on the view lifecycle owner's scope. The adapter reports an effectively
 * endless item count and wraps positions back into its list, so the barrage can scroll without
 * reaching an end. The ItemSpacingDecoration spaces the cells.
 */
package app.gift

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.ViewUtils
import app.core2.UserManager
import kotlinx.coroutines.Job
import app.itemcard.ClickHandler
import app.util2.AppContext
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.FragmentGiftAndVoteDialogBinding

class GiftAndVoteDialogHolder {
    val rootView: View
    val viewLifecycleOwner: LifecycleOwner
    val onItemClick: () -> Unit
    val binding: FragmentGiftAndVoteDialogBinding
    val adapter: GiftBarrageAdapter

    /**
     * Stays null until the delayed runnable in the constructor runs. After that it holds the
     * scroll coroutine, launched on viewLifecycleOwner's lifecycleScope, so it is cancelled when
     * that lifecycle is destroyed.
     */
    var giftController: Job? = null

    /**
     * Repeats its items in a loop. Each adapter position maps to index position % size, so rows
     * cycle through the list.
     */
    class GiftBarrageAdapter : RecyclerView.Adapter<GiftBarrageAdapter.BarrageViewHolder>() {
        /**
         * Replacing this list does not notify the RecyclerView by itself.
         */
        var items: List<BulletListResponse.BulletItem>? = null
        /**
         * Reports Integer.MAX_VALUE only when there are more than 5 items. A null list or one with
         * 1 to 5 items shows nothing at all.
         */
        override fun getItemCount() = if ((items?.size ?: 0) > 5) {
            Integer.MAX_VALUE
        } else {
            0
        }

        override fun onBindViewHolder(holder: BarrageViewHolder, position: Int) {
            // Wraps the position into the list. For example, with 8 items, position 19 gives 19 %
            // 8 = 3. The fallback of 1 avoids dividing by zero when items is null.
            val next = position % (items?.size ?: 1)
            // Finds the entry whose index equals next, which is the same entry as items[next],
            // reached through null-safe calls. A missing entry or missing userId becomes 0L.
            val userId = items?.withIndex()?.find {
                it?.index == next
            }?.value?.userId ?: 0L
            // A bullet sent by the current user gets colour po, and every other bullet gets o1.
            if (userId == UserManager.getUserId()) {
                holder.bulletView.setBackgroundColor(AppContext.getColor(R.color.po))
            } else {
                holder.bulletView.setBackgroundColor(AppContext.getColor(R.color.o1))
            }
            holder.bulletView.text = items?.withIndex()?.find {
                it?.index == next
            }?.value?.bulletText
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BarrageViewHolder {
            return BarrageViewHolder(
                ViewUtils.inflateNamedView(
                    parent,
                    R.layout.a74, parent, false, "from(parent.context)\n   \u2026rage_item, parent, false)"
                )
            )
        }

        class BarrageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var bulletView: TextView = view.findViewById(R.id.c_n)
        }

    }

    /**
     * Gives every barrage cell the same margins: getCachedInt(15) on the left and right, and
     * getCachedInt(10) on the top and bottom.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            st: RecyclerView.State
        ) {
            outRect.set(
                DeviceInfo2.getCachedInt(15),
                DeviceInfo2.getCachedInt(10),
                DeviceInfo2.getCachedInt(15),
                DeviceInfo2.getCachedInt(10)
            )

        }
    }


    /**
     * The binding must succeed on rootView before the adapter, layout manager and decoration are
     * attached. Closing goes through ClickHandler with this holder and code 4, and item taps are
     * exposed through onItemClick.
     */
    constructor(rootView: View, owner: LifecycleOwner, click: () -> Unit) {
        this.rootView = rootView
        this.viewLifecycleOwner = owner
        this.onItemClick = click
        this.binding = FragmentGiftAndVoteDialogBinding.bind(rootView)
        this.adapter = GiftBarrageAdapter()
        this.binding.closeBtn.setOnClickListener(ClickHandler(this, 4))
        this.binding.giftBarrage01View.adapter = adapter
        // Uses 3 spans with HORIZONTAL orientation, so items fill three rows that extend sideways.
        this.binding.giftBarrage01View.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL)
        this.binding.giftBarrage01View.addItemDecoration(ItemSpacingDecoration())
        // Starts invisible. The runnable posted 400 ms later runs after layout: it shows the
        // barrage and starts its scrolling, whose Job is kept in giftController.
        this.binding.giftBarrage01View.visibility = View.INVISIBLE
        rootView.postDelayed({
            binding.giftBarrage01View.visibility = View.VISIBLE
            giftController = viewLifecycleOwner.lifecycleScope.launch { BarrageStartAction.runBarrage(this@GiftAndVoteDialogHolder) }
        }, 400)
    }

}
