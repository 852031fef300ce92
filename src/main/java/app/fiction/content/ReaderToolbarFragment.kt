package app.fiction.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.coins.BaseOperationFragment
import app.clickhandler.MultiClickListener2
import app.coins.PanelState
import app.comic.model.ContentDetail
import app.dialog4.setDebouncedClickListener
import com.toon.novel.ease.R
import dalmeria.viewmodel.FictionReadViewModel
import dalmeria.viewmodel.ParagraphCommentViewModel
import mobi.renvitec.module.dalmeria.FictionReadActivity
import mobi.renvitec.widget.textview.MTypefaceTextView
import reader.ReaderViewModel

/**
 * The novel reader's bottom bar (FictionReadActivity's aij): it slides in with the reader's menu (a
 * tap in the middle of the page) and its settings button opens or closes the settings panel,
 * its episodes button the chapter list (the page's playState). It works on the activity's ReaderViewModel for the dark-mode switch, and
 * redraws the page after a setting changes.
 */
class ReaderToolbarFragment : BaseOperationFragment<ContentDetail>() {
    /** The page's panel state, the one FictionReadActivity shows its panels by. */
    val panelStateLiveData: MutableLiveData<PanelState>
        get() = uiState
    val pageController = PageController()

    fun getThemeViewModel(): ReaderViewModel =
        ViewModelProvider(requireActivity())[ReaderViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.reader_toolbar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settings = view.findViewById<View>(R.id.reader_toolbar_settings)
        settings.setDebouncedClickListener { refreshContent() }
        val episodes = view.findViewById<View>(R.id.reader_toolbar_episodes)
        episodes.setDebouncedClickListener(MultiClickListener2(this, 28))
        getOperationViewModel().commentRepository.addBgViews(view)
        getOperationViewModel().commentRepository.addTextViews(settings, episodes)
    }

    /** The bar slides away with the reader's menu, and the panel that its Settings opened closes with it. */
    override fun showBottomBar() {
        uiState.value = PanelState.Idle
        super.showBottomBar()
    }

    /** Opens the settings panel, or closes it when it is open. */
    override fun refreshContent() {
        uiState.value = if (uiState.value == PanelState.Setting) PanelState.Idle else PanelState.Setting
    }

    override fun getOperationViewModel(): ParagraphCommentViewModel =
        (requireActivity() as FictionReadActivity).settingViewModel

    override fun getReaderViewModel(): FictionReadViewModel =
        (requireActivity() as FictionReadActivity).readerManager

    override fun getBottomBarView(): View? = view

    override fun getSlideView(): View? = view

    override fun getCommentView(): View? = null

    override fun getCommentCountView(): MTypefaceTextView? = null

    override fun getDislikeView(): View? = null

    override fun getLikeView(): View? = null

    override fun getLikeButtonView(): MTypefaceTextView? = null

    override fun getShareView(): View? = null

    override fun getLikeIconView(): ImageView? = null

    inner class PageController {
        /** Lays out and redraws the page views so they take the new settings. */
        fun refresh() {
            view?.requestLayout()
            view?.invalidate()
        }
    }
}
