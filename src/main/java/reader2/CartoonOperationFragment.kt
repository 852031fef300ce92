/*
 * Drives the bottom operation panel of the comic reader. It hands the panel's bound views to
 * BaseOperationFragment through getters, which return null whenever no binding is held. Clicks on
 * the episode and setting tabs toggle uiState between a panel and Idle. LiveData and flow
 * observers, all tied to the view lifecycle, keep the page counter, seek bar, jump button, danmu
 * icon and loading visibility in step with the reader view models. The binding exists only between
 * onCreateView and onDestroyView, so every view update goes through safe calls.
 */
package reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.clickhandler.MultiClickListener2
import app.coins.BaseOperationFragment
import app.coins.PanelState
import app.comic.model.ComicEpisode
import app.dialog4.setDebouncedClickListener
import app.fiction.model.BaseEpisode
import app.listener2.UnlockViewModel
import app.theme.ThemeManager
import cartoon.reader.CartoonReadViewModel
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mobi.renvitec.module.activity.CartoonReadActivity
import mobi.renvitec.module.renvitec_comic_reader.databinding.LayoutCartoonReadOperatorBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import reader.ReaderViewModel
import systembar.SystemBarUtil
import kotlin.math.min

class CartoonOperationFragment : BaseOperationFragment<ComicEpisode>() {

    private val viewModel: UnlockViewModel by activityViewModels()
    private var binding: LayoutCartoonReadOperatorBinding? = null
    private lateinit var episodeIconView: TextView
    private lateinit var settingIconView: TextView
    private lateinit var episodeTextView: TextView
    private lateinit var settingTextView: TextView

    /**
     * These getters read the current binding, so they return null before onCreateView and after
     * onDestroyView; the base class must tolerate null.
     */
    override fun getBottomBarView(): View?  = binding?.bottomBar

    override fun getCommentCountView(): MTypefaceTextView? = binding?.tvCommentCount

    override fun getLikeIconView(): ImageView? = binding?.ivLike

    override fun getLikeButtonView(): MTypefaceTextView? = binding?.tvLike

    override fun getShareView(): View? = binding?.shareWrapper

    override fun getDislikeView(): View? = binding?.dislikeWrapper

    override fun getCommentView(): View? = binding?.commentWrapper

    /**
     * Always null here; the like action is wired through navLikeWrapper in onViewCreated instead.
     */
    override fun getLikeView(): View? = null

    override fun getSlideView(): View? = binding?.slideWrapper

    override fun getTitle(): String = getOperationViewModel().modeName

    /**
     * The button's selected state and its text both follow isLiked, so a liked and an unliked
     * episode show different labels.
     */
    override fun bindLikeState(bindState: ComicEpisode) {
        getLikeButtonView()?.let {
            it.isSelected = bindState.isLiked
            if (bindState.isLiked) {
                it.setText(R.string.afh)
            } else {
                it.setText(R.string.afg)
            }
        }

    }

    /**
     * System bars are restored before the base class shows the bar; hiding the bar enters full
     * screen first.
     */
    override fun showBottomBar() {
        setFullScreen(false)
        super.showBottomBar()
    }

    override fun hideBottomBar() {
        setFullScreen(true)
        super.hideBottomBar()
    }

    /**
     * Setting goes to Idle and any other state goes to Setting, so an open EpisodeList switches
     * straight to Setting.
     */
    override fun refreshContent() {
        if (uiState.value == PanelState.Setting) {
            uiState.value = PanelState.Idle
        } else {
            uiState.value = PanelState.Setting
        }
    }

    /**
     * Opens the episode drawer, or closes it when it is already open; the panel state observer
     * then selects the episode tab.
     */
    private fun slideEpisodeDrawerLayout() {
        if (uiState.value == PanelState.EpisodeList) {
            uiState.value = PanelState.Idle
        } else {
            uiState.value = PanelState.EpisodeList
        }
    }

    /**
     * Both view model getters cast the host, so attaching this fragment to any activity other than
     * CartoonReadActivity throws ClassCastException.
     */
    override fun getOperationViewModel(): ReaderViewModel {
        return (requireActivity() as CartoonReadActivity).readSettingsViewModel
    }

    override fun getReaderViewModel(): CartoonReadViewModel {
        return (requireActivity() as CartoonReadActivity).readerManager
    }

    private fun setFullScreen(fullScreen: Boolean) {
        // requireActivity throws when the fragment is detached, so calls made after detachment are
        // ignored.
        if (!isAdded) return

        if (fullScreen) {
            ThemeManager.setStatusBarStyle(requireActivity(), true)
        } else {
            SystemBarUtil.showSystemBars(requireActivity())
        }
    }

    /**
     * The barrage flag wins and hides the button outright. Otherwise the button shows only if at
     * least one comicBoom id is already in episodeCache. A null comicBoom hides it, and a current
     * episode that is not a ComicEpisode leaves the visibility unchanged.
     */
    private fun updateComicBoomVisibility() {
        val isGarbt = getReaderViewModel().boomBarrageLD.value == true
        if (isGarbt) {
            binding?.comicBoomWrapper?.visibility = View.GONE
            return
        }
        val episode = getReaderViewModel().getEpisodeLive().value as? ComicEpisode ?: return
        val hasAvailableEpisodes = episode.comicBoom?.any { candidate ->
            getReaderViewModel().episodeCache.containsKey(candidate.id)
        } ?: false
        binding?.comicBoomWrapper?.visibility = if (hasAvailableEpisodes) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and without attaching; the fragment manager attaches the
        // returned root.
        return LayoutCartoonReadOperatorBinding.inflate(inflater, null, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding turns any late observer or click callback into a no-op through the
        // safe calls.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit tab views are assigned only when a binding exists; the playState observer
        // below reads them.
        binding?.let { views ->
            episodeIconView = views.tvEpisodeIcon
            episodeTextView = views.tvEpisode
            settingIconView = views.tvSettingIcon
            settingTextView = views.tvSetting

            views.rlEpisode.setDebouncedClickListener {
                slideEpisodeDrawerLayout()
            }

            views.navLikeWrapper.setDebouncedClickListener {
                // Each click builds a fresh MultiClickListener2 and forwards the click to ivLike.
                MultiClickListener2(this, 27).onClick(views.ivLike)
            }
        }

        getOperationViewModel().isNotScroll.observe(viewLifecycleOwner) { status ->
            binding?.notScrollWrapper?.visibility = if (status) View.VISIBLE else View.GONE
        }

        val boomRefreshEvent = getReaderViewModel().stateQueue
        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            boomRefreshEvent.flow.collect {
                updateComicBoomVisibility()
            }
        }


        // Episode changes, barrage toggles and stateQueue events all recompute the jump button
        // through the same method.
        getReaderViewModel().getRepository().currentEpisodeLiveData.observe(viewLifecycleOwner) {
            updateComicBoomVisibility()
        }
        getReaderViewModel().boomBarrageLD.observe(viewLifecycleOwner) {
            updateComicBoomVisibility()
        }

        binding?.comicBoomWrapper?.setDebouncedClickListener {
            getReaderViewModel().jumpToBoomEpisode()
        }


        getReaderViewModel().danmuSwitchLD.observe(viewLifecycleOwner) { episodeEntity ->
            binding?.ivDanmuSwitch?.setImageResource(if (episodeEntity) R.drawable.a54 else R.drawable.a55)
        }

        // The page is zero-based and is clamped to the image count. For example, page 4 of 20
        // images gives index 5 and "5/20". If the episode is not found, itemCount is -1, so index
        // is min(page + 1, -1) = -1 and the text reads "-1/-1".
        getReaderViewModel().progressLive.observe(viewLifecycleOwner) {
            val episode = getReaderViewModel().findEpisode(it.episodeId) as ComicEpisode?
            val itemCount = episode?.data?.size ?: -1
            val index = min(it.page + 1, itemCount)
            // While progressState is null, only tvPage is updated; the seek bar and tvProgress are
            // left as they were.
            progressState?.also { state ->
                state.progress = index
                state.maxProgress = itemCount
                binding?.let { binding ->
                    binding.tvProgress.text = "$index/$itemCount"
                    binding.seekBar.max = itemCount
                    binding.seekBar.progress = index
                }

            }
            binding?.tvPage?.text = "$index/$itemCount"
        }
        // Creating the state also installs the seek bar listener through its init block.
        progressState = ProgressState()
        getOperationViewModel().loading.observe(viewLifecycleOwner) { status ->
            binding?.contentWrapper?.visibility = if (status) View.GONE else View.VISIBLE
        }
        getOperationViewModel().isNotScroll.observe(viewLifecycleOwner) {
            binding?.notScrollWrapper?.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.showAdLoading.observe(viewLifecycleOwner) {
            binding?.slideWrapper?.visibility = if (it) View.GONE else View.VISIBLE
        }

        getOperationViewModel().isVisible.observe(viewLifecycleOwner) {
            binding?.tvPage?.visibility = if (it) View.VISIBLE else View.GONE
        }

        getOperationViewModel().playState.observe(viewLifecycleOwner) {
            // Tab icons and labels are highlighted by identity comparison against the panel state;
            // Idle clears all four.
            episodeIconView.isSelected = it === PanelState.EpisodeList
            episodeTextView.isSelected = it === PanelState.EpisodeList
            settingIconView.isSelected = it === PanelState.Setting
            settingTextView.isSelected = it === PanelState.Setting
        }
    }

    /**
     * Rebuilt on each onViewCreated, so it always refers to the current binding's seek bar.
     */
    private var progressState: ProgressState? = null

    companion object {
        const val defaultIndex = 0
    }

    /**
     * An inner class, so it reads the fragment's binding. Its fields are written by the progress
     * observer; init resets the seek bar to 0 and passes this state, the binding and the fragment
     * to PageSeekListener.
     */
    inner class ProgressState {
        var progress: Int = 0
        var maxProgress: Int = 0

        init {
            binding?.let {
                it.seekBar.progress = progress
                it.seekBar.setOnSeekBarChangeListener(
                    PageSeekListener(
                        this,
                        it,
                        this@CartoonOperationFragment
                    )
                )
            }
        }
    }

}
