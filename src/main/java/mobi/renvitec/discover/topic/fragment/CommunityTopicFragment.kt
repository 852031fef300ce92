/*
 * Shows a community topic page backed by the activity-scoped IndependentCommunityViewModel, so
 * other fragments of the same activity share its state. Each time a view is created, five LiveData
 * streams are bound to observer objects that receive this fragment. Three GET requests then run,
 * each with viewModel.topicType as community_type, and their successful responses go to handlers
 * that receive the view model. The inner adapters wrap their base sections' holder creation so
 * that, in a staggered grid, each row they make spans all columns. A process-wide
 * MiscUtils.initialized flag, checked on each resume, asks for a reload through pagingAdapter.
 */
package mobi.renvitec.discover.topic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.MiscUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.ConcatAdapter
import com.toon.novel.ease.R
import app.contribution3.ContributionResultHandler
import app.contribution3.MultiTaskHandler
import app.discover.BannerSection
import app.discover.ImageAdapter
import app.discover.TaskListAdapter
import app.discover.TopicListSection
import mobi.renvitec.community.databinding.FragmentCommunityTopicBinding
import mobi.renvitec.widget.function.topic.TopicFeedData
import app.feed.model.ImageListResponse
import app.feed.model.TagListResponse
import models.CommunityResponse
import app.paging2.BaseViewHolder
import app.paging2.ListPresenter
import app.net.request.RequestBuilder
import app.discover2.TopicSetupLambda
import app.topic4.IndependentCommunityViewModel
import app.topic4.TopicCallback

class CommunityTopicFragment : Fragment() {

    val viewModel: IndependentCommunityViewModel by activityViewModels()

    val recycledViewPool: ConcatAdapter = ConcatAdapter()
    val topicRowAdapter = TopicRowAdapter()
    val topicCardAdapter = TopicCardAdapter()
    val topicSimpleAdapter = TopicSimpleAdapter()
    val topicGridAdapter = TopicGridAdapter()

    /**
     * Null until assigned. While it is null, refreshTopics does nothing and MiscUtils.initialized stays set, so a
     * later onResume tries again.
     */
    var pagingAdapter: ListPresenter<TopicFeedData, *>? = null

    lateinit var binding: FragmentCommunityTopicBinding

    companion object {
        const val TYPE_DEFAULT = 0
    }

    // Lets header-like rows span every column of a staggered grid.
    fun applyFullSpanLayoutParams(view: View) {
        // A view inflated with the RecyclerView as parent gets its params from the list's layout
        // manager, so this check passes only under a StaggeredGridLayoutManager. Under any other
        // manager, or before params exist, the call does nothing.
        val layoutParams = view.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
            // Assigning the params back requests a new layout, so the span change applies on the
            // next pass.
            view.layoutParams = layoutParams
        }
    }

    fun refreshTopics() {
        pagingAdapter?.let {
            // Both callbacks are empty: the outcome is not inspected here, and the empty error
            // consumer keeps a failed reload away from Rx's global error handler. The flag below
            // is cleared as soon as the subscription is made, before the reload finishes, so a
            // reload that later fails is not repeated on the next resume.
            it.refresh().subscribe({}, {})
            // The pending-refresh flag is consumed once the reload has started.
            MiscUtils.initialized = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag lives on MiscUtils, not on this fragment, so it outlives this instance; a
        // resume reloads only while it is set.
        if (MiscUtils.initialized) {
            refreshTopics()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit and assigned only here, so reading it before onCreateView throws
        // UninitializedPropertyAccessException.
        binding = FragmentCommunityTopicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view's lifecycle, so these observers are removed when this view is
        // destroyed.
        viewModel.mineScoreLiveData.observe(viewLifecycleOwner, Observer(CommunityTopicItemsUpdater(this)))
        viewModel.topUsersLiveData.observe(viewLifecycleOwner, Observer(CommunityTopicListUpdater(this)))
        viewModel.bannersLiveData.observe(viewLifecycleOwner, Observer(TopicAdapterListUpdater(this)))
        viewModel.communityInfoLiveData.observe(viewLifecycleOwner, Observer(TopicSelectionHandler(this)))
        viewModel.hotTopicsLiveData.observe(viewLifecycleOwner, Observer(TopicSetupLambda(this)))

        // These requests run on every view creation, for example when the fragment comes back from
        // the back stack, so community info, banners and hot topics are fetched again each time.
        val communityInfoRequest = RequestBuilder.Options()
        communityInfoRequest.withParam("community_type", viewModel.topicType)
        // The handlers get the view model, not this fragment, so they hold no reference to the
        // view. Only the ItemListener interface is checked at runtime, so a handler that does not
        // implement it throws ClassCastException here.
        communityInfoRequest.execute("GET", viewModel.infoPath, CommunityResponse::class.java).successListener =
            MultiTaskHandler(viewModel, 1) as RequestBuilder.ItemListener<CommunityResponse>

        val bannerRequest = RequestBuilder.Options()
        bannerRequest.withParam("community_type", viewModel.topicType)
        bannerRequest.execute("GET", viewModel.bannersPath, ImageListResponse::class.java).successListener =
            ContributionResultHandler(viewModel, 2) as RequestBuilder.ItemListener<ImageListResponse>

        val tagListRequest = RequestBuilder.Options()
        tagListRequest.withParam("community_type", viewModel.topicType)
        tagListRequest.execute("GET", viewModel.hotTopicsPath, TagListResponse::class.java).successListener =
            TopicCallback(viewModel, 0) as RequestBuilder.ItemListener<TagListResponse>
    }

    /**
     * Inflates its own row layout without calling the base holder creation, then marks the row
     * full span.
     */
    inner class TopicSimpleAdapter : ImageAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.kd, parent, false)).also {
                applyFullSpanLayoutParams(it.itemView)
            }
        }
    }

    inner class TopicCardAdapter : BannerSection() {
        override fun createBannerViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.createBannerViewHolder(parent, viewType).also {
                applyFullSpanLayoutParams(it.itemView)
            }
        }

        /**
         * Calls the base createBannerViewHolder rather than the override above, so full span is
         * applied once and the base onCreateViewHolder is not used.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return super.createBannerViewHolder(parent, viewType).also {
                applyFullSpanLayoutParams(it.itemView)
            }
        }
    }

    inner class TopicRowAdapter : TaskListAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each holder gets its own LinearLayoutManager because a layout manager can be
            // attached to only one RecyclerView at a time.
            return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a65, parent, false)).apply {
                val recyclerView = findCachedView<RecyclerView>(R.id.bsf)
                recyclerView.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = imageTextAdapter
                applyFullSpanLayoutParams(itemView)
            }
        }
    }

    inner class TopicGridAdapter : TopicListSection() {
        override fun createTopicListHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.createTopicListHolder(parent, viewType).also {
                applyFullSpanLayoutParams(it.itemView)
            }
        }

        /**
         * Same pattern as TopicCardAdapter: the base createTopicListHolder builds the holder, and
         * full span is applied once here.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.createTopicListHolder(parent, viewType).also {
                applyFullSpanLayoutParams(it.itemView)
            }
        }
    }
}
