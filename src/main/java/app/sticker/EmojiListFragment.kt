/*
 * Shows a padded grid of animated sticker images in a RecyclerView built in code. The grid is
 * filled once, when the view is created, from a list returned by CallbackRegistry. Each cell's
 * click goes to a MultiTypeClickListener built from the item, this fragment and the cell's
 * position.
 */
package app.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.audio.adapter.MultiTypeClickListener
import app.util2.CallbackRegistry
import app.util2.ConditionalSelector
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import content.sticker.StickerResponse
import mobi.renvitec.common.views.MTSimpleDraweeView

class EmojiListFragment : Fragment() {
    /**
     * StickerPagerAdapter sets this right after constructing the page. The click listeners are
     * given this fragment, not this listener.
     */
    var listener: StickerAdapter.OnStickerActionListener? = null

    /**
     * This adapter is built on first access in onViewCreated. The binder casts each cell view to
     * MTSimpleDraweeView, so the root of layout anw must be that view type or binding throws.
     */
    private val adapter by lazy {
        BaseBinderAdapter<StickerResponse.StickerItem>(R.layout.anw) { i, data: StickerResponse.StickerItem, view: View, _ ->
            ImageLoader.loadAnimated(view as MTSimpleDraweeView, data.imageUrl, true)
            view.setOnClickListener(MultiTypeClickListener(data, this, i, 2))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The same dp-converted padding on all four sides keeps the cells off the fragment
            // edges.
            val padding = ScreenUtils.dpToPx(6f)
            setPadding(padding, padding, padding, padding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).layoutManager =
            GridLayoutManager(requireContext(), ConditionalSelector.select(ScreenUtils.isSmallScreen(), 12, 8))
        view.adapter = adapter
        // The registry result is cast without a check. A null or empty list leaves the grid empty,
        // and nothing refreshes it after this point.
        val emojiItems = CallbackRegistry.dispatch("get_emoji_item_list", null) as List<StickerResponse.StickerItem>?
        if (!emojiItems.isNullOrEmpty()) {
            adapter.setData(emojiItems)
        }
    }
}
