/*
 * Hosts the episode picker, whose inflated root must be a ReadEpisodeSelectLayout for the cast in
 * onViewCreated to succeed. The activity-scoped EpisodeListViewModel supplies the episode list, a
 * request status and an order flag, and each of these is observed into the layout. Picking an
 * episode passes it to the activity's readerManager through gotoEpisode and sets playState to
 * Idle; dismissing the panel forces the list to reload. Both view models come from
 * FictionReadActivity, so the fragment works only inside that activity.
 */
package app.fiction.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.toon.novel.ease.R
import app.dialog4.ApiStatus
import dalmeria.viewmodel.FictionReadViewModel
import dalmeria.viewmodel.ParagraphCommentViewModel
import app.listener2.ActionClickListener
import mobi.renvitec.module.basereader.views.ReadEpisodeSelectLayout
import mobi.renvitec.module.dalmeria.FictionReadActivity
import app.fiction.model.EpisodeListResponse
import app.audio.playlist.ClickDispatcher
import app.reader.EpisodeListViewModel
import app.coins.PanelState

class ReadEpisodeSelectFragment : Fragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Shared by every fragment in the activity; the factory runs only when no instance exists yet
     * for that activity.
     */
    val episodeViewModel: EpisodeListViewModel by activityViewModels {
        ViewModelFactory(this)
    }

    val readerViewModel: ParagraphCommentViewModel by lazy {
        (this.requireActivity() as FictionReadActivity).settingViewModel
    }

    /**
     * Casts the activity on every call rather than caching the result, so it is valid only while
     * attached.
     */
    fun getReaderSettings(): FictionReadViewModel {
        return (this
            .requireActivity() as FictionReadActivity)
            .readerManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ud, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener(
            ActionClickListener(
                this,
                9
            )
        )

        // The order labels take clicks only while ReadEpisodeSelectLayout shows the header that
        // holds them (it picks that header or the plain title).
        view.findViewById<View>(R.id.bo6)
            .setOnClickListener(ClickDispatcher(this, 11))
        val reverseView = view.findViewById<View>(R.id.btj)
        // The root view and this view both send code 9, through different ClickDispatcher classes.
        reverseView.setOnClickListener(app.feed2.ClickDispatcher(this, 9))

        val readEpisodeSelectLayout = view as ReadEpisodeSelectLayout
        readEpisodeSelectLayout.setFiction(readerViewModel.commentParams)
        readEpisodeSelectLayout.setCallback(object : ReadEpisodeSelectLayout.EpisodeSelectCallback {
            override fun onPanelDismissed() {
                // force = true reloads even if a list is already held.
                episodeViewModel.episodes.load(force = true)
            }

            override fun onEpisodeSelected(model: EpisodeListResponse.EpisodeInfo) {
                getReaderSettings().gotoEpisode(model)
                readerViewModel.playState.value = PanelState.Idle
            }

        })

        this.episodeViewModel.episodes.getStatusLiveData().observe(this.viewLifecycleOwner) {
            val apiStatus = it as ApiStatus
            // The divider shows only while loading, and setLoading gets true only for Failed, not
            // for Loading.
            val isVisible = apiStatus == ApiStatus.Loading
            readEpisodeSelectLayout.divider.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
            readEpisodeSelectLayout.setLoading(apiStatus == ApiStatus.Failed)
        }

        this.episodeViewModel.episodes.observe(this.viewLifecycleOwner) {
            if (it.hasValue()) {
                val episodeListResponse = it.value as EpisodeListResponse?
                val ebs = episodeListResponse?.data ?: return@observe
                // Matches each item's id against getCurrentCount(); for ids [3, 4, 5] and a
                // current value of 4 this gives 1, and -1 if absent.
                val currentIndex = ebs.indexOfFirst {
                    it.id == getReaderSettings().getCurrentCount()
                }
                // A null flag is skipped, so the layout keeps its previous order before setData.
                this.episodeViewModel.isLoading.value?.let {
                    readEpisodeSelectLayout.setIsPositiveOrder(it)
                }
                readEpisodeSelectLayout.setData(ebs)
                readEpisodeSelectLayout.applyTheme(
                    this.readerViewModel.commentRepository,
                    currentIndex,
                    getReaderSettings().contentId
                )
            }
        }
        // The same flag also drives reverseOrder each time it changes, independent of list
        // updates.
        this.episodeViewModel.isLoading.observe(this.viewLifecycleOwner) {
            readEpisodeSelectLayout.reverseOrder(it)
        }
    }
}
