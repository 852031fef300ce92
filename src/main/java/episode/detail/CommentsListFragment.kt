package episode.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.callback4.ResultCallback
import app.comment5.CommentResultHandler
import app.gift.SupportResponse
import app.gift.RewardInfoAdapter
import app.listeners.IndexedLiveDataObserver
import app.audioplayer.UiResultCallback
import app.pay2.PayServiceHolder
import com.toon.novel.ease.R
import ads5.CommentSectionAdapter
import episode.adapter.CommentDetailAdapter
import app.detail3.DetailHeaderAdapter
import episode.viewmodel.EpisodeViewModel

/**
 * Assembles the comment detail page from several section adapters and reloads the comment list
 * when the shared model asks.
 */
class CommentsListFragment : BaseFragment() {
    private var commentsRecyclerView: RecyclerView? = null
    private lateinit var viewModel: EpisodeViewModel
    private var contentId: Int = DEFAULT_ID
    private var episodeId: Int = DEFAULT_ID

    private lateinit var combineAdapter: CommentDetailAdapter

    /**
     * Throws if called before onViewCreated has assigned combineAdapter.
     */
    fun getCombineAdapter(): CommentDetailAdapter {
        return combineAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel =
            ViewModelProvider(requireActivity()).get(EpisodeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.x5, container, false)
        arguments?.let {
            // If the argument is absent, contentId stays 0 and is passed to CommentSectionAdapter and
            // RewardInfoAdapter.
            contentId = it.getInt("contentId", DEFAULT_ID)
        }
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The episode shown now; the first load and the list reloads below read it. Read at once:
        // the view's lifecycle delivers it only once started, after the first load.
        episodeId = viewModel.currentEpisode.value ?: DEFAULT_ID
        viewModel.currentEpisode.observe(viewLifecycleOwner) { id -> episodeId = id ?: DEFAULT_ID }
        combineAdapter = CommentDetailAdapter()
        // The section adapters are assigned before the addAdapter calls below read them.
        getCombineAdapter().commentAdapter = CommentSectionAdapter(null, contentId, episodeId, "")
        getCombineAdapter().headerAdapter = DetailHeaderAdapter()
        getCombineAdapter().rewardInfoAdapter = RewardInfoAdapter(contentId)

        // The extra section's actions are enabled even when it is not added.
        getCombineAdapter().extraAdapter().hideActions = false
        // Add order is display order: top, section, middle, the optional extra, bottom, then the
        // list.
        getCombineAdapter().addAdapter(getCombineAdapter().topAdapter)
        getCombineAdapter().addAdapter(getCombineAdapter().sectionAdapter())
        getCombineAdapter().addAdapter(getCombineAdapter().middleAdapter)
        // The extra section is shown only when PayServiceHolder.isAvailable() returns false.
        if (!PayServiceHolder.isAvailable()) {
            getCombineAdapter().addAdapter(getCombineAdapter().extraAdapter())
        }

        getCombineAdapter().addAdapter(getCombineAdapter().bottomAdapter)
        getCombineAdapter().addAdapter(getCombineAdapter().listAdapter())

        commentsRecyclerView = view.findViewById(R.id.x4)
        commentsRecyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        // Attached after all sections are added, so the first layout sees the full order.
        commentsRecyclerView!!.adapter = getCombineAdapter()


        getCombineAdapter().listAdapter().sessionKey = UiResultCallback(this, 3 ) as ResultCallback<String>


        getCombineAdapter().extraAdapter().dataListener = CommentResultHandler(
            this,
            2
        ) as ResultCallback<SupportResponse.SupportData>

        // All observers use the view's lifecycle as owner and the activity-scoped model shared with
        // sibling fragments.
        viewModel.contentDetail.observe(viewLifecycleOwner) { detail ->
            // The header figures follow the content's detail; a response without data leaves them.
            val info = detail?.data ?: return@observe
            val stats = getCombineAdapter().headerAdapter.stats ?: return@observe
            stats.bookId = info.id
            stats.likeCount = info.likeCount
            stats.commentCount = info.commentCount
            getCombineAdapter().headerAdapter.notifyDataSetChanged()
        }
        viewModel.episodeList.observe(viewLifecycleOwner) { response ->
            // The section takes a list, so the single response goes in as a one-element list;
            // its episodes fill the inner row.
            val section = getCombineAdapter().episodeSectionAdapter
            section.setData(arrayListOf<Any>(response))
            section.episodeAdapter.setData(response.data)
        }
        viewModel.currentEpisode.observe(viewLifecycleOwner) {
            // Another episode plays (a chip touched, the last one ended): the chips bind again, so
            // that its chip is the one marked as playing.
            getCombineAdapter().episodeSectionAdapter.episodeAdapter.notifyDataSetChanged()
        }
        viewModel.commentUpdate.observe(viewLifecycleOwner) {
            // A comment was posted or changed: the list loads again for the current episode.
            getCombineAdapter().listAdapter().loadComments(episodeId)
        }
        viewModel.commentRefresh.observe(viewLifecycleOwner,IndexedLiveDataObserver({
            // Reloads only the list section, using the fragment's current episodeId.
            getCombineAdapter().listAdapter().loadComments(episodeId)
        }, 18))
    }

    fun getViewModel(): EpisodeViewModel {
        return viewModel
    }

    companion object {
        private const val DEFAULT_ID = 0
        /** DEFAULT_ID under the name the Java callers read. */
        const val defaultId = DEFAULT_ID

    }
}
