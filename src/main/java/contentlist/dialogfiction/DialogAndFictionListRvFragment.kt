/*
 * Shows one paged list of stories for a single order value, either "hot" or "new", set by the
 * parent pager. When the view is created, a Pager draws pages from ContentListPagingSourceFactory
 * using the shared view model and the order. The pages are cached in the view lifecycle scope and
 * submitted to StoryListAdapter. The adapter builds a StoryViewHolder for every view type and
 * binds each non-null item. StoryDiffCallback lets paging match items by id and redraw only those
 * whose shown fields changed.
 */
package contentlist.dialogfiction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.editor.FeedActionHandler
import app.fiction.model.SearchResponse
import recycler.types.BaseTypeHolder
import app.util2.StringUtils2
import com.toon.novel.ease.R
import mobi.renvitec.home.base.databinding.FragmentAbsRvBinding
import mobi.renvitec.home.base.databinding.ItemVhTextLeftImgRightContentListBinding

class DialogAndFictionListRvFragment : BaseFragment() {

    private val viewModel: DialogAndFictionListViewModel by activityViewModels()

    /**
     * Defaults to "hot". The parent's createFragment overwrites it right after construction,
     * before onViewCreated reads it.
     */
    lateinit var order: String
    init {
        order = "hot"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ru, container, false)
    }

    override fun onViewCreated(
        rootView: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(rootView, savedInstanceState)

        val binding = FragmentAbsRvBinding.bind(rootView)

        // Both values are copied when the view is created, so the factory uses the order that was
        // current at that moment.
        val listViewModel = viewModel
        val orderType = order
        // The first load asks for 10 items and later loads ask for 18. A new load starts once
        // scrolling comes within 10 items of the loaded end. cachedIn keeps loaded pages for the
        // life of this view, and a new view builds a fresh Pager.
        val dataFlow = Pager(
            PagingConfig(
                pageSize = 18,
                prefetchDistance = 10,
                initialLoadSize = 10
            ),
            pagingSourceFactory = ContentListPagingSourceFactory(listViewModel, orderType)
        ).flow.cachedIn(viewLifecycleOwner.lifecycleScope)

        binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
        binding.recyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = StoryListAdapter().also { adapter ->
            viewLifecycleOwner.lifecycleScope
                .launch {
                    // submitData suspends for each PagingData generation, and the launch is
                    // cancelled with the view lifecycle.
                    dataFlow.collect {
                        adapter.submitData(it)
                    }
                }
        }
    }

    class StoryViewHolder(parent: ViewGroup) :
        BaseTypeHolder<Any>(parent, R.layout.a3c) {

        private val binding = ItemVhTextLeftImgRightContentListBinding.bind(itemView)

        override fun bind(item: Any) {
            // This cast throws for any other type. StoryListAdapter only passes SearchResultItem
            // values.
            val data = item as SearchResponse.SearchResultItem
            binding.apply {
                label2View.text = data.title
                label1View.text = data.description
                thumbImage.setImageURI(data.imageUrl)
                // Type 4 gets the chat story badge, and every other type, including 2, gets the
                // novel badge.
                badgeImage.setImageURI("https://images.example/short-story/${when (data.type) {
                    4 -> "chatstory.png"
                    2 -> "novel.png"
                    else -> "novel.png"
                }}")

                // A fixed default avatar is used when the author has no image URL.
                coverImage.setImageURI(data.author.imageUrl ?: "http://images.example/for-clients/header-default.png")
                titleView.text = data.author.name
                // These three labels and their colors are the same for every item.
                text1View.text = getContext2().resources.getString(R.string.ada)
                text1View.setTextColor(getContext2().resources.getColor(R.color.qr))
                text2View.text = getContext2().resources.getString(R.string.adq)
                text2View.setTextColor(getContext2().resources.getColor(R.color.pi))
                text3View.text = getContext2().resources.getString(R.string.ae0)
                text3View.setTextColor(getContext2().resources.getColor(R.color.oz))

                // watchCount is passed as it is, while likeCount and openEpisodesCount are widened
                // to Long for the same formatter.
                text4View.text = StringUtils2.formatCompactCount(data.watchCount)
                text5View.text = StringUtils2.formatCompactCount(data.likeCount.toLong())
                text6View.text = StringUtils2.formatCompactCount(data.openEpisodesCount.toLong())
                // The click handler gets this holder, the item and the constant 2.
                rootView.setOnClickListener(FeedActionHandler(this@StoryViewHolder, data, 2))

            }
        }

        companion object {
            /**
             * The adapter does not override getItemViewType, so every row has the default type 0.
             */
            const val VIEW_TYPE = 0
        }
    }

    class StoryListAdapter : PagingDataAdapter<SearchResponse.SearchResultItem, RecyclerView.ViewHolder>(StoryDiffCallback()) {
        /**
         * The cast holds because onCreateViewHolder always returns StoryViewHolder. A null item is
         * not bound, so that holder keeps whatever it showed before.
         */
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            @Suppress("UNCHECKED_CAST")
            val typeHolder = holder as BaseTypeHolder<Any>
            getItem(position)?.let { typeHolder.bind(it) }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): StoryViewHolder {
            return StoryViewHolder(parent)
        }
    }

    class StoryDiffCallback : DiffUtil.ItemCallback<SearchResponse.SearchResultItem>() {
        override fun areItemsTheSame(
            oldItem: SearchResponse.SearchResultItem, newItem: SearchResponse.SearchResultItem
        ): Boolean {
            // Items are the same entry when their ids match, regardless of their other fields.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: SearchResponse.SearchResultItem, newItem: SearchResponse.SearchResultItem
        ): Boolean {
            // Every field that StoryViewHolder shows is checked, so a change in any one of them
            // rebinds the row.
            return oldItem.id == newItem.id &&
                oldItem.title == newItem.title &&
                oldItem.description == newItem.description &&
                oldItem.imageUrl == newItem.imageUrl &&
                oldItem.type == newItem.type &&
                oldItem.author.imageUrl == newItem.author.imageUrl &&
                oldItem.author.name == newItem.author.name &&
                oldItem.watchCount == newItem.watchCount &&
                oldItem.likeCount == newItem.likeCount &&
                oldItem.openEpisodesCount == newItem.openEpisodesCount
        }
    }
}
