/*
 * Shows a vertical, paged list of feed posts and keeps each row's like state in step with results
 * from a view model shared across the activity. The fragment builds a Pager whose paging sources
 * report the total count and each loaded response back to the view model. It then feeds the
 * PagingData into the adapter and listens for refresh events and like results. A like tap goes
 * from the holder's debounced click, through the adapter's clickListener, to the view model's
 * onLikeAction. The returned like result is written into the matching loaded item and redrawn by a
 * payload-only bind, with the companion object as the agreed payload marker.
 */
package poststory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.dialog4.postToParent
import app.dialog4.setDebouncedClickListener
import app.layout.ParentAction
import app.nav.Router
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import mobi.renvitec.home.base.databinding.FragmentAbsRvBinding
import mobi.renvitec.home.base.databinding.ItemVhTextLeftImgRightContentListBinding
import recycler.types.BaseTypeHolder

class PostStoryListFragment2 : BaseFragment() {

    /**
     * Scoped to the activity, so this fragment shares its repository, query, channels and flows
     * with any other user of the same view model in that activity.
     */
    private val viewModel: PostStoryListViewModel by activityViewModels()
    /**
     * Passed to every new paging source as its type and as the last argument of onLikeAction.
     */
    var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout must contain the views that FragmentAbsRvBinding expects, because
        // onViewCreated binds it.
        val view = inflater.inflate(R.layout.ru, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel
        val binding = FragmentAbsRvBinding.bind(view)

        // The first load asks for 10 items and each later load asks for 18. With only 10 items
        // loaded, even item 0 lies within the 10-item prefetch distance of the end, so an append
        // starts almost at once.
        val pagingConfig = PagingConfig(
            pageSize = 18,
            prefetchDistance = 10,
            initialLoadSize = 10,
        )
        // The trailing call invokes the PagingSourceFactory, so each time this lambda is called it
        // returns a fresh source. Pager needs a fresh source for every refresh. A null query
        // becomes an empty collection id.
        val pagingSourceFactory = {
            PagingSourceFactory(
                repository = viewModel.repository,
                collectionId = viewModel.query ?: "",
                type = page,
                onSuccessCallback = {
                    viewModel.totalCount.value = it.info.totalCount
                    viewModel.viewModelScope.launch {
                        // Emitting can suspend, so it is launched in viewModelScope. totalCount is
                        // written synchronously before the emit.
                        viewModel.actionChannel.emit(it)
                    }
                })()
        }
        // cachedIn keeps the loaded pages in the view model's scope, so collecting the flow again
        // reuses them instead of reloading.
        val pager = Pager(
            config = pagingConfig,
            pagingSourceFactory = pagingSourceFactory
        ).flow.cachedIn(viewModel.viewModelScope)
        val refreshEvents = viewModel.refreshEvents
        val likeResults = viewModel.likeResults
        val onLikeAction = viewModel.onLikeAction
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A single adapter instance receives paging data, like updates and refresh requests, so
        // all three collectors below act on the same list.
        val adapter = PostStoryListAdapter()
        // Both like views in a row call this listener. The item's own id and fromPage are
        // forwarded together with this fragment's page value.
        adapter.clickListener = {
            onLikeAction(it.id, it.fromPage, page)
        }
        binding.recyclerView.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            likeResults.flow.collect {
                // Null results are skipped, so a flow that starts from null does not touch the
                // list.
                if (it == null) return@collect
                val snapshot = adapter.snapshot()
                // Matching is by id within the loaded snapshot only. A result for a post that has
                // not been loaded yet gives -1 and is dropped.
                val index = snapshot.items.indexOfFirst { item -> item.id == it.id }
                if (index != -1) {
                    val item = adapter.snapshot().items[index]
                    // The loaded item is changed in place, so the list holds the new like count
                    // and like state without waiting for a reload.
                    item.likeCount = it.likeCount
                    item.isLiked = it.isLiked
                    // the companion object serves as the like payload
                    adapter.notifyItemChanged(index, Companion)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            refreshEvents.flow.collect {
                // refresh invalidates the current source, so the Pager calls pagingSourceFactory
                // again and starts over from the first load.
                adapter.refresh()
            }
        }
        // Paging data is submitted only while the view is at least started; collection pauses
        // below that state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pager.collect {
                adapter.submitData(it)
            }
        }
    }

    /**
     * Paged adapter with a single view type. Every row uses PostStoryViewHolder, and items are
     * compared with PostStoryDiffCallback.
     */
    class PostStoryListAdapter :
        PagingDataAdapter<FeedResponse.FeedData.FeedItem, BaseTypeHolder<Any>>(PostStoryDiffCallback()) {

        var clickListener: ((FeedResponse.FeedData.FeedItem) -> Unit)? = null

        override fun onBindViewHolder(holder: BaseTypeHolder<Any>, position: Int) {
            // getItem returns null for placeholders, and those rows are not bound.
            getItem(position)?.let { holder.bind(it) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTypeHolder<Any> {
            // Each holder keeps the listener that is set when it is created. Setting clickListener
            // later only reaches holders created after that.
            return PostStoryViewHolder(parent, clickListener)
        }

        override fun onBindViewHolder(
            holder: BaseTypeHolder<Any>,
            position: Int,
            payloads: List<Any>
        ) {
            // The payload list is stored on the holder before bind, because bind has no parameter
            // for it. A full rebind passes an empty list, which takes the full-bind branch.
            if (holder is PostStoryViewHolder) {
                holder.payloads = payloads
            }
            getItem(position)?.let { holder.bind(it) }
        }
    }


    class PostStoryViewHolder(
        parent: ViewGroup,
        val clickListener: ((FeedResponse.FeedData.FeedItem) -> (Unit))?
    ) : BaseTypeHolder<Any>(parent, R.layout.a3c) {
        companion object {
            const val TYPE_ITEM = 0
        }

        /**
         * Set by the adapter before each bind. Bind uses only the first element.
         */
        var payloads: List<Any>? = null
        private val binding = ItemVhTextLeftImgRightContentListBinding.bind(itemView)

        override fun bind(item: Any) {
            item as FeedResponse.FeedData.FeedItem
            // The partial branch runs only when the first payload is the fragment's companion
            // object. Any other payload, or none, rebinds the whole row.
            if (payloads != null && payloads!!.isNotEmpty() && payloads!![0] is PostStoryListFragment2.Companion) {
                // only the like state changed
                binding.text6View.text = StringUtils2.formatCompactCount(item.likeCount.toLong())
                binding.text6View.setTextColor(
                    if (item.isLiked) getContext2().resources.getColor(R.color.q3) else getContext2().resources.getColor(
                        R.color.ow
                    )
                )
                binding.text3View.text =
                    getContext2().resources.getString(if (item.isLiked) R.string.acz else R.string.ad1)
                binding.text3View.setTextColor(
                    if (item.isLiked) getContext2().resources.getColor(R.color.q3) else getContext2().resources.getColor(
                        R.color.oz
                    )
                )
            } else {
                binding.label2View.text = item.title
                binding.label1View.text = item.content
                binding.thumbImage.setImageURI(item.illustrationUrl)
                // A null avatar falls back to a fixed default image.
                binding.coverImage.setImageURI(item.authorAvatar ?: "http://images.example/for-clients/header-default.png")
                binding.titleView.text = item.nickName
                binding.text1View.text = getContext2().resources.getString(R.string.aco)
                binding.text1View.setTextColor(getContext2().resources.getColor(R.color.oz))
                binding.text2View.text = getContext2().resources.getString(R.string.afb)
                binding.text2View.setTextColor(getContext2().resources.getColor(R.color.oz))
                binding.text3View.text =
                    getContext2().resources.getString(if (item.isLiked) R.string.ad0 else R.string.ad2)
                binding.text3View.setTextColor(
                    if (item.isLiked) getContext2().resources.getColor(R.color.q3) else getContext2().resources.getColor(
                        R.color.oz
                    )
                )
                binding.text4View.text = StringUtils2.formatCompactCount(item.viewCount.toLong())
                binding.text5View.text = StringUtils2.formatCompactCount(item.commentCount.toLong())
                binding.text6View.text = StringUtils2.formatCompactCount(item.likeCount.toLong())
                binding.text6View.setTextColor(
                    if (item.isLiked) getContext2().resources.getColor(R.color.q3) else getContext2().resources.getColor(
                        R.color.ow
                    )
                )
                val bottomNum3 = binding.text6View
                // The listeners are set again on every full bind, so a recycled view always
                // reports the item it now shows.
                bottomNum3.setDebouncedClickListener {
                    clickListener?.invoke(item)
                }
                // 赞
                val bottomIcon3 = binding.text3View
                bottomIcon3.setDebouncedClickListener {
                    clickListener?.invoke(item)
                }

                // Both like views use the same margins, 12 dp on the sides and 9 dp on the top and
                // bottom, converted with this holder's context.
                val expansion = ParentAction().apply {
                    left = ScreenUtils.dpToPxWithContext(getContext2(), 12.0f)
                    top = ScreenUtils.dpToPxWithContext(getContext2(), 9.0f)
                    right = ScreenUtils.dpToPxWithContext(getContext2(), 12.0f)
                    bottom = ScreenUtils.dpToPxWithContext(getContext2(), 9.0f)
                }
                bottomNum3.postToParent(expansion)
                // 赞
                bottomIcon3.postToParent(expansion)

                // Opening the detail uses only the item's id. The other arguments are always
                // false, 0 and false here.
                binding.rootView.setOnClickListener {
                    Router.openPostDetail(it.context, item.id, false, 0, false)
                }
            }
        }
    }


    /**
     * Rows are identified by id. Their contents are compared with the item's equals, so a row
     * whose content changes but whose id stays the same is redrawn in place rather than replaced.
     */
    class PostStoryDiffCallback : DiffUtil.ItemCallback<FeedResponse.FeedData.FeedItem>() {

        override fun areItemsTheSame(
            oldItem: FeedResponse.FeedData.FeedItem,
            newItem: FeedResponse.FeedData.FeedItem
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: FeedResponse.FeedData.FeedItem,
            newItem: FeedResponse.FeedData.FeedItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * This is the marker payload for like-only updates, recognised in bind with an is check.
     */
    companion object
}
