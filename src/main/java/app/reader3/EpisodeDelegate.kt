/*
 * Renders one comic episode as its own vertical RecyclerView. createViewHolder builds that list
 * and registers a binder per row class. bindViewHolder rebuilds the row list from the episode and
 * the view model's comment maps, then resets the adapter. The rows come in a fixed order: a
 * status-bar spacer, the title, an optional banner ad, and the episode content. After these come
 * an optional admin/user block, an optional comments block, and an 80-high bottom spacer. Each
 * class added in bindViewHolder is paired with a registration in createViewHolder. A new kind of
 * row therefore needs an entry in both places.
 */
package app.reader3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.adapter.DefaultItemLayoutConfig
import app.adapter.ItemDelegate
import app.adapter.SimpleItemBinder
import app.buffer.CollectionUtils2
import app.comic.model.ComicEpisode
import app.comment3.Comment
import app.contribution6.ClickActionListener
import app.cartoon.viewbinder.CartoonItemAdapter
import app.cartoon.viewbinder.CartoonOperationViewBinder
import app.cartoon.viewbinder.CommentUserViewBinder
import app.cartoon.viewbinder.ItemPayload
import app.cartoon.viewbinder.ItemPayloadHolder
import app.dialog4.setDebouncedClickListener
import app.beldavik.ui.DispatchClickListener
import app.fiction.model.BaseEpisode
import app.fiction.model.SearchResponse
import app.util2.AppHelper
import app.util2.ScreenUtils
import ad.debug.BannerAdAdapter
import ad.debug.BannerAdItem
import ad.debug.ReaderBannerModel
import ads3.AdPosition
import ads5.RecommendSectionController
import com.toon.novel.ease.R
import delegate.AdapterDelegate
import reader2.CartoonContentHorizonFragment
import recycler.types.TypesAdapter
import recycler.types.registerDelegate

internal class EpisodeDelegate(fragment: CartoonContentHorizonFragment) : AdapterDelegate() {
    /**
     * The same view model is shared with the banner, operation and recommendation binders. Its
     * comment maps are read on every bind.
     */
    val readViewModel = fragment.viewModel
    private val readerViewModel = fragment.readerSettings

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        val viewHolder = holder as BinderViewHolder
        val item = data as ComicEpisode

        val recyclerView = viewHolder.itemView as? RecyclerView
        // If the view is not a RecyclerView with a TypesAdapter, the bind does nothing.
        val adapter = recyclerView?.adapter as? TypesAdapter ?: return

        val dataList: MutableList<Any> = ArrayList()
        // The first row is a spacer of status-bar height.
        dataList.add(DefaultItemLayoutConfig(ScreenUtils.getStatusBarHeight(), 0, false))
        // The title is added as a plain String, which the String binder below puts into layout qr.
        dataList.add(item.getDisplayTitle()) // title
        if (item.showAd) {
            dataList.add(
                BannerAdItem(
                    ReaderBannerModel(
                        AdPosition.READER_COMICS,
                        item.toSummary()
                    )
                )
            )
        }
        dataList.add(item) // content
        // The user block is added only when the state has comments or a non-empty admin url. A
        // missing or empty entry adds nothing.
        readViewModel.commentStates.get(item.episodeId)?.takeIf {
            !it.data.isNullOrEmpty() || it.adminClickUrl?.isNotEmpty() == true
        }?.let {
            dataList.add(
                DefaultItemLayoutConfig(
                    backgroundColor = AppHelper.getColor(R.color.op),
                    height = 12
                )
            )
            dataList.add(CommentUserViewBinder.UserItem(it))
            dataList.addAll(it.data ?: emptyList())
            // The placeholder fills the block when only the admin link exists. For example, empty
            // data with an admin url gives a spacer, the user row and then the placeholder.
            if (it.data.isNullOrEmpty() && it.adminClickUrl?.isNotEmpty() == true) {
                dataList.add(CommentUserViewBinder.EmptyPlaceholder())
            }
        }
        readViewModel.commentsByEpisode.get(item.episodeId)?.let {
            dataList.add(DefaultItemLayoutConfig(backgroundColor = AppHelper.getColor(R.color.op), height = 12))
            // The header holder and the footer payload wrap the same comment state and episode,
            // and they bracket the comment rows.
            dataList.add(ItemPayloadHolder(it, item))
            dataList.addAll(it.data ?: emptyList())
            dataList.add(ItemPayload(it, item))
        }
        // bottom padding
        dataList.add(DefaultItemLayoutConfig(height = 80, backgroundColor = 0))
        adapter.resetItems2(dataList)
        // The whole list is replaced and fully redrawn on every bind.
        adapter.notifyDataSetChanged()
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val recyclerView = RecyclerView(parent.getContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE)
            // Each nested list scrolls vertically and fills its page.
            layoutManager = LinearLayoutManager(parent.getContext(), RecyclerView.VERTICAL, false)
        }
        recyclerView.setAdapter(TypesAdapter().apply {
            registerDelegate(
                BannerAdItem::class.java,
                BannerAdAdapter(readViewModel, null)
            )
            registerType(
                BaseEpisode::class.java,
                CartoonOperationViewBinder(readViewModel, readerViewModel.modeName)
            )
            registerType(Comment::class.java, CartoonItemAdapter(null, null))
            // TopicTag rows are bound by CommentUserViewBinder.
            registerType(app.model4.TopicTag::class.java, CommentUserViewBinder())
            registerDelegate(
                DefaultItemLayoutConfig::class.java,
                ItemDelegate()
            )
            registerType(SearchResponse::class.java, RecommendSectionController(readViewModel.contentId, 1))
            registerType(String::class.java, SimpleItemBinder<String>(R.layout.qr) {
                    data, view -> (view as? TextView)?.text = data
            })
            registerType(ItemPayloadHolder::class.java, SimpleItemBinder<ItemPayloadHolder>(R.layout.j2) { data, view ->
                val content = view.context.getString(R.string.ld) + " "
                val textView = view.findViewById<TextView>(R.id.eu)
                textView.text = content.format(data.header.commentCount)
                // The header click is debounced and goes to ClickActionListener with code 2, with
                // this delegate passed along.
                view.setDebouncedClickListener(ClickActionListener(data, this@EpisodeDelegate, view, 2))
                Unit
            })
            registerType(CommentUserViewBinder.EmptyPlaceholder::class.java, SimpleItemBinder<CommentUserViewBinder.EmptyPlaceholder>(R.layout.yt, null))
            registerType(CommentUserViewBinder.UserItem::class.java, SimpleItemBinder<CommentUserViewBinder.UserItem>(R.layout.ys) { data, view ->
                val tvAdmin = view.findViewById<TextView>(R.id.b4n)
                // A non-empty admin link shows the b4n label, and a debounced click dispatches the
                // link with code 6.
                data.user.adminClickUrl?.takeIf { it.length > 0 }?.let {
                    tvAdmin.visibility = View.VISIBLE
                    view.setDebouncedClickListener(DispatchClickListener(it, 6))
                } ?: run {
                    // no admin link: hide the entry and drop the click listener
                    tvAdmin.visibility = View.GONE
                    view.setOnClickListener(null)
                }

            })
            registerType(
                ItemPayload::class.java,
                SimpleItemBinder<ItemPayload>(R.layout.j1) { data, itemView ->
                    val isNetworkConnected = CollectionUtils2.isEmpty(data.header.data);
                    itemView.findViewById<View>(R.id.bh3).visibility = if (isNetworkConnected) View.VISIBLE else View.GONE
                    itemView.findViewById<View>(R.id.bh4).visibility = if (isNetworkConnected) View.VISIBLE else View.GONE
                    // The footer click is debounced and handled by NoCommentClickListener with
                    // this delegate.
                    itemView.setDebouncedClickListener(NoCommentClickListener(data, this@EpisodeDelegate, itemView))
                }
            )
        })
        return BinderViewHolder(recyclerView)
    }

}
