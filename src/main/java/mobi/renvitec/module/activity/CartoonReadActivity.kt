package mobi.renvitec.module.activity

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.cartoon2.EpisodeExtendHandler
import app.cartoon2.ReadDataLoadHandler
import app.cartoon2.ReadGuideAction
import app.cartoon2.ReadPanelAction
import app.comic.model.ComicEpisode
import app.dialog2.AgreementDialog
import app.dialog4.EventFlow
import app.dialog4.ImagesUtil
import app.dialog4.captureView
import app.dialog4.inflate2
import app.fiction.model.CreatorProfile
import app.nav.PageInfoHolder
import app.reader.EpisodeExtendViewModel
import app.share3.ShareScene
import app.util2.AppHelper
import app.util2.PrefsUtil
import cartoon.reader.CartoonReadViewModel
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import mobi.renvitec.module.basereader.activity.BaseReadActivity
import mobi.renvitec.module.renvitec_comic_reader.databinding.ActivityCartoonReadBinding
import mobi.renvitec.widget.activity.simpleViewModel
import reader.ReaderViewModel
import reader2.CartoonContentHorizonFragment
import reader2.CartoonContentVerticalFragment
import reader2.CartoonOperationFragment
import reader2.CommentInputFragment
import reader2.ReaderTopBarFragment
import share.model.ShareContent2
import share.ui.ImageSharePanelFragment

/**
 * The comic reader. The content fragment follows the reading mode (pages side by side for Normal
 * and Manga, one long strip for Scroll); the settings and episode list panels open in agx, the
 * mode guides in bg0. The episode's extension info, when the server has some, shows as a floating
 * recommendation.
 */
class CartoonReadActivity : BaseReadActivity<ComicEpisode>() {

    companion object {
        const val INITIAL_VALUE = 0
        const val INIT_MARKER = 0
    }

    private val readViewModelDelegate =
        simpleViewModel { CartoonReadViewModel(AppHelper.getApplication()) }
    private val settingsViewModelDelegate =
        simpleViewModel { ReaderViewModel(AppHelper.getApplication()) }
    private val extraViewModelDelegate =
        simpleViewModel { EpisodeExtendViewModel(AppHelper.getApplication()) }

    override val readerManager: CartoonReadViewModel
        get() = readViewModelDelegate.value

    /** Reading mode, auto play and the panels of the reader. */
    val readSettingsViewModel: ReaderViewModel
        get() = settingsViewModelDelegate.value

    /** The episodes' extension info (the floating recommendation). */
    val extraViewModel: EpisodeExtendViewModel
        get() = extraViewModelDelegate.value

    val binding: ActivityCartoonReadBinding by lazy {
        ActivityCartoonReadBinding.inflate(layoutInflater)
    }

    /** Page numbers picked outside the content (the seek bar); the content jumps to them. */
    val pageNumbers = EventFlow<Int>()

    /** Fades the floating recommendation in. */
    var animator: ObjectAnimator? = null

    /** The countdown of the floating recommendation being shown, if any. */
    var tipController: Job? = null

    /** The mature content agreement, created on first need. */
    @JvmField
    var agreementDialog: AgreementDialog? = null

    /** Set when the page opens; cleared once the first picture's load time is reported. */
    var firstImageLoadStartTime: Long? = null

    /** The reading mode's name in events: horizon-normal, horizon-jan or vertical. */
    val readMode: String
        get() = readSettingsViewModel.modeName

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        firstImageLoadStartTime = System.currentTimeMillis()
        animator = ObjectAnimator.ofFloat(binding.floatRecommendLayout, View.ALPHA, 0f, 1f)
            .setDuration(300L)

        if (savedInstanceState == null) {
            supportFragmentManager.commit(allowStateLoss = true) {
                replace(R.id.cartoon_top_bar_container, ReaderTopBarFragment())
                replace(R.id.cartoon_operation_container, CartoonOperationFragment())
                replace(R.id.cartoon_comment_input_container, CommentInputFragment())
            }
        }

        val guideAction = ReadGuideAction(this)
        readSettingsViewModel.readingMode.observe(this) { mode ->
            showContent(mode)
            guideAction(mode)
        }
        val panelAction = ReadPanelAction(this)
        readSettingsViewModel.playState.observe(this) { panelAction(it) }
        val extendHandler = EpisodeExtendHandler(this)
        readerManager.progressLive.observe(this) { extendHandler(it) }
        val floatHandler = ReadDataLoadHandler(this)
        extraViewModel.episodeLiveData.observe(this) { floatHandler(it) }

        // The last mode picked in the settings (stored by its name); the strip by default.
        val storedMode = PrefsUtil.getString(this, "SP_KEY_READ_MODE")
        readSettingsViewModel.readingMode.value =
            ReaderViewModel.ReadingMode.values().firstOrNull { it.name == storedMode }
                ?: ReaderViewModel.ReadingMode.Scroll
    }

    /**
     * Shows the content fragment of the mode, replacing the other one only when the kind changes
     * (Normal and Manga share the side-by-side pages).
     */
    private fun showContent(mode: ReaderViewModel.ReadingMode?) {
        val current = supportFragmentManager.findFragmentById(R.id.cartoon_content_container)
        val scroll = mode == ReaderViewModel.ReadingMode.Scroll
        if (scroll && current is CartoonContentVerticalFragment) return
        if (!scroll && current is CartoonContentHorizonFragment) return
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(
                R.id.cartoon_content_container,
                if (scroll) CartoonContentVerticalFragment() else CartoonContentHorizonFragment()
            )
        }
    }

    /** A dialog of the reader closed: the reader's bars come back. */
    fun onDialogDismissed() {
        readerManager.immersiveStateLive.value = false
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "漫画阅读"
        pageInfo.putParam("content_id", contentId)
        pageInfo.putParam("episode_id", readerManager.getCurrentCount())
        pageInfo.putParam("read_mode", readMode)
        return pageInfo
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
        tipController?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // The event bus is registered only between onResume and onPause.
        eventBus.unregister()
    }

    override fun onResume() {
        super.onResume()
        eventBus.register()
    }

    override fun isDarkThemeSupport(): Boolean = true

    override fun createShareFragment(
        episode: ComicEpisode,
        imageUrl: String,
        screenShot: String
    ): Fragment {
        val shareInfo = ShareContent2().apply {
            contentId = episode.contentId
            this.imageUrl = imageUrl
        }
        return ImageSharePanelFragment.newInstance(
            ShareScene.ReadScreenShot,
            shareInfo,
            screenShot
        )
    }

    override suspend fun createScreenShareBitmap(
        episode: ComicEpisode,
        torchStyle: String,
        creator: CreatorProfile?
    ): Bitmap? {
        val rootView = findViewById<FrameLayout>(R.id.ah9)
        // The info panel is attached so it is measured and laid out before capture.
        val infoPanel = rootView.inflate2(R.layout.a_3)
        rootView.addView(infoPanel)
        infoPanel.findViewById<TextView>(R.id.czf).text = episode.contentTitle
        infoPanel.findViewById<TextView>(R.id.cz0).text = episode.episodeTitle
        if (creator != null) {
            infoPanel.findViewById<SimpleDraweeView>(R.id.ie)?.setImageURI(creator.imageUrl)
            infoPanel.findViewById<TextView>(R.id.ik)?.text = creator.name
        }
        delay(100)
        val bitmap = captureView(infoPanel)
        rootView.removeAllViews()
        return ImagesUtil.appendImage(torchStyle, bitmap, true, 0)
    }
}
