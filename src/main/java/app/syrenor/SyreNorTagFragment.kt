/*
 * Shows a paged list of search result items. A Pager built lazily with TagPagingSource feeds a
 * PagingDataAdapter, whose pages are submitted from LiveData on the view lifecycle. setupAdapter
 * wires up the adapter, a footer that retries failed loads and a listener that enables the footer
 * only while the refresh is idle; when called again, it only refreshes. Each row is a
 * TagViewHolder that binds cover, type label, badge, author, counts and theme colors, and it
 * resets recycled state on every bind.
 */
package app.syrenor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.liveData
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import app.util2.StringUtils2 as StringUtils
import app.adapter.FooterLoadStateAdapter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.home.base.databinding.ItemVhSyreNorTagPageBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.circle.RCRelativeLayout
import app.fiction.model.SearchResponse as SearchResultModel
import app.nav.Router
import app.theme.ThemeManager
import recycler.types.BaseTypeHolder

open class SyreNorTagFragment : BaseListFragment() {
    /**
     * Used by TagPagingSource to fetch each page.
     */
    val loader = ContentListApi()
    lateinit var adapter: TagAdapter
    /**
     * Created once on first access, so every later setupAdapter call reuses the same Pager, while
     * a refresh asks PagingSourceFactory for a new TagPagingSource. Pages hold 15 items, the first
     * load asks for 10, and further loading starts when access comes within 10 items of the loaded
     * edge.
     */
    val pagingDataLazy = lazy {
        Pager(
            config = PagingConfig(pageSize = 15, prefetchDistance = 10, initialLoadSize = 10),
            pagingSourceFactory = PagingSourceFactory(this)
        )
    }

    /**
     * Delegates to the adapter, so setupAdapter must have assigned it first, or the lateinit
     * access throws.
     */
    override fun refresh() {
        adapter.refresh()
    }

    fun setupAdapter() {
        // An adapter already attached means the wiring below exists, so only a refresh is needed;
        // rebuilding would register a second LiveData observer.
        if (recyclerView.adapter != null) {
            adapter.refresh()
            return
        }
        adapter = TagAdapter()
        // The footer's retry re-runs the paging adapter's last failed load.
        val footerStateAdapter = FooterLoadStateAdapter {
            adapter.retry()
        }
        adapter.addLoadStateListener(FooterStateObserver(footerStateAdapter))
        // The RecyclerView gets a concatenated adapter: the items followed by the load state
        // footer.
        recyclerView.adapter = adapter.withLoadStateFooter(footerStateAdapter)
        // Any exception from building the LiveData or registering the observer is caught and
        // dropped by runCatching.
        runCatching {
            val contentLiveData = pagingDataLazy.value.liveData
            contentLiveData.observe(viewLifecycleOwner) {
                // Pages are observed and submitted on the view lifecycle.
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
        }
    }

    /**
     * Read on every page load; a missing argument or a value of another type yields a new empty
     * JSONObject. The method is open so subclasses can supply their own filters.
     */
    open fun getFilterParams(): JSONObject {
        return arguments?.getSerializable("filter_params") as? JSONObject ?: JSONObject()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FilterFragment instances skip adapter setup here.
        if (this !is FilterFragment)
            setupAdapter()
    }

    class TagAdapter :
        PagingDataAdapter<SearchResultModel.SearchResultItem, BaseTypeHolder<SearchResultModel.SearchResultItem>>(
            DiffCallback()
        ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): BaseTypeHolder<SearchResultModel.SearchResultItem> {
            return TagViewHolder(parent)
        }

        /**
         * getItem returns null for a position whose data is not loaded yet; such a holder keeps
         * its previous contents until it is bound again.
         */
        override fun onBindViewHolder(holder: BaseTypeHolder<SearchResultModel.SearchResultItem>, position: Int) {
            val item = getItem(position)
            if (item != null) {
                holder.bind(item)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<SearchResultModel.SearchResultItem>() {
        override fun areItemsTheSame(
            oldItem: SearchResultModel.SearchResultItem,
            newItem: SearchResultModel.SearchResultItem,
        ): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents count as equal whenever the ids match, so an item whose other fields change
         * under the same id is not rebound by a diff.
         */
        override fun areContentsTheSame(
            oldItem: SearchResultModel.SearchResultItem,
            newItem: SearchResultModel.SearchResultItem,
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }

    class TagViewHolder(parent: ViewGroup) :
        BaseTypeHolder<SearchResultModel.SearchResultItem>(parent, R.layout.a3b) {
        val binding: ItemVhSyreNorTagPageBinding

        // Looks up every view of the item layout; a missing one fails with its resource name.
        init {
            val authorTextView = ViewBindings.findChildViewById<ThemeTextView>(itemView, R.id.j0)
                ?: throw missingViewError(R.id.j0)
            val badgeImageView = ViewBindings.findChildViewById<MTSimpleDraweeView>(itemView, R.id.ki)
                ?: throw missingViewError(R.id.ki)
            val badgeTextView = ViewBindings.findChildViewById<MTypefaceTextView>(itemView, R.id.kj)
                ?: throw missingViewError(R.id.kj)
            val badgeWrapper = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.km)
                ?: throw missingViewError(R.id.km)
            val rootLayout = itemView as ConstraintLayout
            val contentTypeLabelImg = ViewBindings.findChildViewById<ImageView>(itemView, R.id.ze)
                ?: throw missingViewError(R.id.ze)
            val cvMsgTextView = ViewBindings.findChildViewById<ThemeTextView>(itemView, R.id.a3l)
                ?: throw missingViewError(R.id.a3l)
            val coverImageView = ViewBindings.findChildViewById<MTSimpleDraweeView>(itemView, R.id.aq1)
                ?: throw missingViewError(R.id.aq1)
            val imageGuideline = ViewBindings.findChildViewById<Guideline>(itemView, R.id.aqa)
                ?: throw missingViewError(R.id.aqa)
            val imageLayout = ViewBindings.findChildViewById<RCRelativeLayout>(itemView, R.id.aqb)
                ?: throw missingViewError(R.id.aqb)
            val infoLayout = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.b0k)
                ?: throw missingViewError(R.id.b0k)
            val countLayout = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.b3m)
                ?: throw missingViewError(R.id.b3m)
            val popularityIcon = ViewBindings.findChildViewById<MTypefaceTextView>(itemView, R.id.bnu)
                ?: throw missingViewError(R.id.bnu)
            val popularityTv = ViewBindings.findChildViewById<ThemeTextView>(itemView, R.id.bnv)
                ?: throw missingViewError(R.id.bnv)
            val extraLayout = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.c_f)
                ?: throw missingViewError(R.id.c_f)
            val titleTextView = ViewBindings.findChildViewById<ThemeTextView>(itemView, R.id.titleTextView)
                ?: throw missingViewError(R.id.titleTextView)
            val updatesIcon = ViewBindings.findChildViewById<MTypefaceTextView>(itemView, R.id.d1f)
                ?: throw missingViewError(R.id.d1f)
            val updatesTextView = ViewBindings.findChildViewById<ThemeTextView>(itemView, R.id.d1j)
                ?: throw missingViewError(R.id.d1j)
            binding = ItemVhSyreNorTagPageBinding(
                rootLayout,
                authorTextView, badgeImageView, badgeTextView, badgeWrapper, rootLayout,
                contentTypeLabelImg, cvMsgTextView, coverImageView, imageGuideline, imageLayout,
                infoLayout, countLayout, popularityIcon, popularityTv, extraLayout,
                titleTextView, updatesIcon, updatesTextView
            )
        }

        /**
         * Builds the exception with the resource's full name so the message identifies the missing
         * id.
         */
        private fun missingViewError(id: Int): NullPointerException {
            val resourceName = itemView.resources.getResourceName(id)
            return NullPointerException("Missing required view with ID: $resourceName")
        }

        override fun bind(item: SearchResultModel.SearchResultItem) {
            // A tap opens the item's page.
            itemView.setOnClickListener { Router.openUrl(it.context, item.clickUrl) }
            binding.coverImageView.setImageURI(item.imageUrl)
            // Only types 4 and 5 show the type label; if iconResForType returns -1, the label
            // stays visible but empty.
            binding.contentTypeLabelImg.apply {
                if (item.type == 4 || item.type == 5) {
                    isVisible = true
                    app.fiction.reader.AppUtils.iconResForType(item.type).let { iconRes -> if (iconRes == -1) binding.contentTypeLabelImg.setImageDrawable(null) else binding.contentTypeLabelImg.setImageResource(iconRes) }
                } else {
                    isGone = true
                }
            }
            binding.titleTextView.text = item.title
            // Holders are recycled, so the badge is first hidden and cleared of tag, image and
            // text before the current item's badge is applied.
            binding.badgeWrapper.apply {
                isGone = true
                tag = null
                binding.badgeImageView.setImageURI("")
                binding.badgeTextView.text = ""
                // Opens the badge's link; only a badge with a click URL leaves the item as the tag.
                setOnClickListener { v ->
                    (v.tag as? SearchResultModel.SearchResultItem)?.badge?.clickUrl?.let { Router.openUrl(v.context, it) }
                }
            }
            item.badge?.let {
                // The badge appears when its title or icon is non-empty. Example: a badge with
                // only an icon and no clickUrl is shown but gets no tag, so a tap on it opens
                // nothing.
                if (!StringUtils.isEmpty(it.title) || !StringUtils.isEmpty(it.icon)) {
                    if (it.clickUrl != null) binding.badgeWrapper.tag = item
                    binding.badgeWrapper.isVisible = true
                    binding.badgeImageView.setImageURI(it.icon)
                    binding.badgeTextView.text = it.title
                }
            }
            val type = item.type
            binding.authorTextView.apply {
                // Type 1 and a missing author hide the view and clear its text; type 5 is made
                // visible and then hidden again, leaving its text unchanged.
                if (item.author == null || type == 1) {
                    isGone = true
                    text = ""
                } else {
                    isVisible = true
                    if (type == 5) {
                        isGone = true
                    } else {
                        text = item.author.name
                    }
                }
            }
            binding.cvMsgTextView.apply {
                // Type 5 shows the author name through the formatted string resource, but only
                // when fictionAuthor is non-empty and an author exists.
                if (type == 5 && StringUtils.isNotEmpty(item.fictionAuthor) && item.author != null) {
                    isVisible = true
                    text =
                        this@TagViewHolder.context.resources.getString(R.string.b4w).format(item.author.name)
                } else isGone = true
            }
            // Both counts go through formatCompactCount, which takes a Long, so the episode count
            // is widened first.
            binding.updatesTextView.text = StringUtils.formatCompactCount(item.openEpisodesCount.toLong())
            binding.popularityTv.text = StringUtils.formatCompactCount(item.watchCount)

            binding.apply {
                // The placeholder and text colors are looked up from the current theme on every
                // bind, so a theme change shows as rows are rebound.
                coverImageView.hierarchy.setPlaceholderImage(ThemeManager.getTheme(context).placeholderImage)
                binding.titleTextView.setTextColor(ThemeManager.getTheme(context).primaryTextColor)
                authorTextView.setTextColor(ThemeManager.getTheme(context).secondaryTextColor)
                updatesTextView.setTextColor(ThemeManager.getTheme(context).secondaryTextColor)
                binding.popularityIcon.setTextColor(ThemeManager.getTheme(context).secondaryTextColor)
                popularityTv.setTextColor(ThemeManager.getTheme(context).secondaryTextColor)
            }
        }
    }

    /**
     * Registered as the adapter's load state listener. The footer is enabled only while the
     * refresh state is NotLoading, so it stays off during an initial load or after a refresh
     * error.
     */
    class FooterStateObserver(private val footerAdapter: FooterLoadStateAdapter) :
        (CombinedLoadStates) -> Unit {
        override fun invoke(it: CombinedLoadStates) {
            footerAdapter.setFooterEnabled(it.refresh is LoadState.NotLoading)
        }
    }

    companion object {
        /** The constant that the Java handlers read. */
        const val INITIAL_VALUE = 0
    }
}
