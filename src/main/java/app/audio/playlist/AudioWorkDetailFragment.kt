/*
 * Shows one audio work as a vertical list, with a header item followed by one item per episode.
 * onViewCreated first observes the activity-scoped StateViewModel's data, then requests the work's
 * detail. The response is written into that same LiveData, and the observer rebuilds the list from
 * it. The episode view holders get the same view model, and playback is paused whenever the
 * fragment stops.
 */
package app.audio.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio3.StateViewModel
import app.comment.BaseFragment
import app.common.CommonUtils
import app.model2.EpisodeListResponse
import app.nav.PageInfoHolder
import app.util2.ApiRequests
import audiolist.AudioEpisodeItem
import audiolist.AudioEpisodeViewHolder
import audiolist.AudioWorkDetailItem
import audiolist.AudioWorkDetailViewHolder
import com.toon.novel.ease.R
import renvitec.mobi.audiorecord.databinding.FragmentAudioWorkDetailBinding
import mobi.renvitec.module.audioplayer.AudioPlayerManager
import recycler.types.TypesAdapter

/**
 * 作品详情页面
 */
class AudioWorkDetailFragment : BaseFragment() {

    /**
     * Set in onCreateView, so it can only be used from onViewCreated onwards.
     */
    private lateinit var binding: FragmentAudioWorkDetailBinding

    /**
     * 适配器
     */
    private val adapter by lazy {
        // Each item class is mapped to its own view holder. Episode holders also receive the
        // shared viewModel, which is read when a holder is created.
        TypesAdapter().apply {
            CommonUtils.registerCreator(this, AudioWorkDetailItem::class.java) {
                AudioWorkDetailViewHolder(it as ViewGroup)
            }
            CommonUtils.registerCreator(this, AudioEpisodeItem::class.java) {
                AudioEpisodeViewHolder(it as ViewGroup, viewModel)
            }
        }
    }

    /**
     * Scoped to the host activity, so the detail set here is shared with anything else in that
     * activity using StateViewModel.
     */
    private val viewModel by activityViewModels<StateViewModel>()

    override fun getPageInfo(): PageInfoHolder.PageInfo = super.getPageInfo().apply {
        name = "AT_作品详情页"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding to the inflated root lets onViewCreated reach workList.
        return inflater.inflate(R.layout.s5, container, false).also { view ->
            binding = FragmentAudioWorkDetailBinding.bind(view)
        }
    }

    override fun onStop() {
        super.onStop()

        // Any audio playing through the shared player is paused once the fragment is no longer
        // visible.
        AudioPlayerManager.getInstance().pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.workList.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.workList.adapter = adapter


        // The whole list is rebuilt on each update: one header, then one item per episode. A
        // failed request (no response) or a response with null data clears the list.
        viewModel.data.observe(viewLifecycleOwner) {
            val items = ArrayList<Any>()
            it?.data?.let { detail ->
                items.add(AudioWorkDetailItem().apply {
                    // The response fields map to differently named item fields: workType takes
                    // contentId and author takes description.
                    this.workType = detail.contentId
                    this.title = detail.title
                    this.coverUrl = detail.imageUrl
                    this.author = detail.description
                    this.tags = detail.tags
                    this.badgeType = detail.gradeSubscript
                    this.dataStates = detail.statisticData
                })

                detail.episodes?.forEach { episode ->
                    items.add(AudioEpisodeItem().apply {
                        // it is the whole response, not detail, so every episode item keeps a
                        // reference to the full response.
                        this.detail = it
                        this.episode = episode
                    })
                }
            }
            adapter.resetItems2(items)
        }

        // 请求作品详情
        val detailViewModel = viewModel
        // lastTime is sent as the audio_id parameter in its toString form.
        val audioId = viewModel.lastTime
        val params = HashMap<String, String>(1)
        params["audio_id"] = audioId.toString()
        // The observer is registered before this request, so a late response is still shown. The
        // other two callback arguments are ignored.
        ApiRequests.getJson(
            "/api/v2/audio/creationCenter/audioDetail",
            params,
            { result, _, _ -> detailViewModel.data.value = result },
            EpisodeListResponse::class.java
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
