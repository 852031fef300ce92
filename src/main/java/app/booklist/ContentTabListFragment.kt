/*
 * Shows one content tab as a paged vertical list of search results that loads more items as the
 * user scrolls. A lazily built Pager creates paging data from a PageSourceFactory given this
 * fragment, and its LiveData is observed in onViewCreated and handed to ContentTabAdapter.
 * ContentTabAdapter builds a ContentTabViewHolder for every row and binds it, and
 * ContentTabDiffCallback matches old and new rows by id. A footer below the list shows the load
 * state of the next page, and its retry action refreshes the same adapter. The list view model is
 * taken from the activity, so every fragment under that activity shares one instance.
 */
package app.booklist

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.liveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FooterLoadStateAdapter
import app.comment.BaseFragment
import app.syrenor.ContentListApi
import app.nav.UrlHandlerRouter
import app.fiction.model.SearchResponse
import app.theme.ThemeManager
import app.ui3.ActionClickListener
import app.util2.ConditionalSelector
import app.util2.FontManager
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.toon.novel.ease.R
import mobi.renvitec.home.base.databinding.FragmentContentTabListBinding
import mobi.renvitec.home.base.databinding.ItemVhContentTabListBinding
import mobi.renvitec.widget.textview.ThemeTextView
import recycler.types.BaseTypeHolder

class ContentTabListFragment : BaseFragment() {

    /**
     * Starts at defaultTab, which is 0.
     */
    var selectedTab: Int = defaultTab

    companion object {
        const val defaultTab = 0
    }

    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    lateinit var binding: FragmentContentTabListBinding


    val viewModel by activityViewModels<ContentListViewModel>()

    val disposables = ContentListApi()

    /**
     * Public so NoDataClickListener can call refresh() on the same adapter the list shows.
     */
    val adapter by lazy {
        ContentTabAdapter()
    }

    /**
     * Despite its name, this holds the Pager and not an adapter. It is built the first time
     * onViewCreated reads liveData. The first load asks for 10 items and each later load asks for
     * 18, and the next load starts once the visible rows come within 10 items of the loaded end.
     */
    private val pagingAdapter by lazy {
        Pager(
            config = PagingConfig(
                18,
                prefetchDistance = 10,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = PageSourceFactory(this)
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContentTabListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        // Retry reloads the whole list from the first page through adapter.refresh(), not only the
        // page that failed.
        val footerAdapter = FooterLoadStateAdapter(onRetry = { adapter.refresh() })

        // Passes false to the footer while a full refresh is loading and true otherwise, so the
        // footer is not shown next to a first load or a reload.
        adapter.addLoadStateListener {
            footerAdapter.setFooterEnabled(it.refresh !is LoadState.Loading)
        }

        // withLoadStateFooter wraps the adapter and the footer in one combined adapter, and the
        // RecyclerView is given that combined adapter instead of the bare one.
        binding.recyclerView.adapter = adapter.withLoadStateFooter(footerAdapter)

        // The observer stops with the view's lifecycle, but submitData is tied to the fragment's
        // lifecycle, which is longer.
        pagingAdapter.liveData.observe(viewLifecycleOwner) {
            adapter.submitData(lifecycle, it)
        }
    }

    /**
     * Every row uses one layout, which the binding reads once per holder.
     */
    class ContentTabViewHolder(parent: ViewGroup) :
        BaseTypeHolder<SearchResponse.SearchResultItem>(parent, R.layout.a3a) {
        val binding = ItemVhContentTabListBinding.bind(itemView)

        init {
            // On wide screens the guideline moves to 20% of the width, which changes how much room
            // the cover takes.
            if (ScreenUtils.isWideScreen()) {
                binding.guideline.setGuidelinePercent(0.2f)
            }
            // 封面背景随主题切换
            binding.cover.setBackgroundResource(
                ConditionalSelector.select(ThemeManager.isDarkMode(), R.drawable.ly, R.drawable.lz)
            )
        }

        override fun bind(item: SearchResponse.SearchResultItem) {
            // Each bind sets a new listener, so a recycled holder never keeps the previous item's
            // click.
            itemView.setOnClickListener(ActionClickListener(item, this, 5))
            // 标签文本
            val tagsText = item.tags.take(3)
            // Shows at most the first three tags.
            if (tagsText.isNotEmpty()) {
                // Holders are reused, so the previous item's tag views must be cleared, or the new
                // tags would be added after them.
                binding.tagsWrapper.removeAllViews()
                for (tag in tagsText) {
                    binding.tagsWrapper.context.let { context ->
                        ThemeTextView(context).apply {
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                            setTextColorStyle(2)
                            setBackgroundStyle(2)
                            gravity = Gravity.CENTER
                            typeface = FontManager.getRobotoRegular(context)
                            setPadding(ScreenUtils.dpToPx(6f), 0, ScreenUtils.dpToPx(6f), 0)
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                            layoutParams = android.widget.LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            ).apply {
                                setMargins(0, 0, ScreenUtils.dpToPx(6f), 0)
                            }
                            text = tag.name
                            binding.tagsWrapper.addView(this)
                            // A tag opens its own link.
                            setOnClickListener { v -> UrlHandlerRouter.getInstance().openUrlWithCallback(v.context, tag.clickUrl, null) }
                        }
                    }
                }
                binding.tagsWrapper.visibility = View.VISIBLE
            } else {
                // The old tag views are not removed on this path. They are only hidden until a
                // later item with tags clears them.
                binding.tagsWrapper.visibility = View.GONE
            }

            binding.cover.setImageURI(item.imageUrl)
            item.type.let {
                binding.contentTypeLabelImg.apply {
                    // The type badge shows only for types 4 and 5, and its icon is taken from the
                    // item's type.
                    if (it == 4 || it == 5) {
                        this.visibility = View.VISIBLE
                        setImageResource(app.fiction.reader.AppUtils.iconResForType(item.type))
                    } else {
                        this.visibility = View.GONE
                    }
                }
            }
            binding.tvTitle.text = item.title
            //作者
            item.type.let { type ->
                binding.authorTv.apply {
                    // The author is hidden when it is null or the type is 1. For type 5 it is made
                    // visible and then hidden again without setting its text, so type 5 never
                    // shows this field.
                    if (item.author == null || type == 1) {
                        this.visibility = View.GONE
                        this.text = ""
                    } else {
                        this.visibility = View.VISIBLE
                        if (type == 5) {
                            this.visibility = View.GONE
                        } else {
                            text = item.author.name
                        }
                    }
                }
            }
            item.type.let { type ->
                binding.cvMsgTextView.apply {
                    // Type 5 shows the author here instead, but only when fictionAuthor is not
                    // empty. The name is put into the b4w format string.
                    if (type == 5 && StringUtils2.isNotEmpty(item.fictionAuthor) && item.author != null) {
                        this.visibility = View.VISIBLE
                        val format =
                            getContext().resources.getString(R.string.b4w)
                        this.text = String.format(format, item.author.name)
                    } else {
                        this.visibility = View.GONE
                    }
                }
            }
            // Both counts go through the same compact formatter, and the episode count is widened
            // to Long first.
            binding.updateInfoTv.text =
                StringUtils2.formatCompactCount(item.openEpisodesCount.toLong())
            val popularityIcon = binding.popularityIcon
            val popularityText = binding.popularityTv
            popularityText.text = StringUtils2.formatCompactCount(item.watchCount)
            // Colors are read from the current theme on every bind, so rows that are bound again
            // after a theme change pick up the new colors.
            binding.tvTitle.setTextColor(ThemeManager.getTheme(getContext()).text)
            binding.authorTv.setTextColor(ThemeManager.getTheme(getContext()).subText)
            binding.updateInfoTv.setTextColor(
                ThemeManager.getTheme(
                    getContext()
                ).subText
            )
            popularityIcon.setTextColor(ThemeManager.getTheme(getContext()).subText)
            popularityText.setTextColor(ThemeManager.getTheme(getContext()).subText)
        }
    }

    /**
     * 适配器
     */
    class ContentTabAdapter :
        PagingDataAdapter<SearchResponse.SearchResultItem, RecyclerView.ViewHolder>(
            ContentTabDiffCallback()
        ) {
        /**
         * The cast holds because onCreateViewHolder only ever makes ContentTabViewHolder. getItem
         * returns null for a row that is not loaded yet, and such a row keeps whatever it showed
         * before.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            @Suppress("UNCHECKED_CAST")
            val holders = holder as BaseTypeHolder<SearchResponse.SearchResultItem>
            val item = getItem(position)
            if (item != null) {
                holders.bind(item)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // viewType is ignored because the list has only one kind of row.
            return ContentTabViewHolder(parent)
        }

    }

    /**
     * 比较器
     */
    class ContentTabDiffCallback : DiffUtil.ItemCallback<SearchResponse.SearchResultItem>() {
        override fun areItemsTheSame(
            oldItem: SearchResponse.SearchResultItem,
            newItem: SearchResponse.SearchResultItem
        ): Boolean {
            // Rows count as the same item when their ids match, so a refreshed load keeps row
            // positions for items that are still present.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: SearchResponse.SearchResultItem,
            newItem: SearchResponse.SearchResultItem
        ): Boolean {
            // SearchResultItem has no equals, so == compares identity: every item of a new load is
            // rebound, changed or not.
            return oldItem == newItem
        }
    }

}
