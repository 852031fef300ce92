/*
 * Shows the reader's top bar over a reading activity. The bar has a back button, a share button
 * and the current episode title, and it slides out of view while the reader's view model reports
 * immersive mode. The view model comes from the hosting activity, which must be a
 * BaseReadActivity. The title and immersive state are observed with the view lifecycle owner, so
 * the observers stop when the view is destroyed. The share button asks the view model for content
 * ids and episode info and opens a share panel with whatever actions apply.
 */
package app.coins

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import app.comment.BaseFragment
import handler.MainThread
import mobi.renvitec.module.basereader.activity.BaseReadActivity
import share2.FeedbackShareData
import share2.ShareAction
import share2.ReportParams
import share2.ShareDownloadAction
import share2.ShareFeedbackAction
import share2.ShareIdPair
import share2.ShareReportAction
import share.ui.SharePanelFragment
import app.share3.ShareScene
import app.util2.LanguageSupport
import app.util2.ScreenUtils
import app.dialog4.setDebouncedClickListener
import app.reader.BaseReadViewModel

open class ReaderFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.vt, container, false)

    /**
     * Holds the one running slide animation of the bar, in either direction. Every new slide
     * cancels it first, so two animators never drive translationY at once.
     */
    private var translationAnimator: Animator? = null

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        root.findViewById<View>(R.id.brr).setDebouncedClickListener {
            requireActivity().onBackPressed()
        }

        // Sizes this view to the status bar height, so a 24px status bar gives a 24px tall view.
        val topBar = root.findViewById<View>(R.id.c6i)
        topBar.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ScreenUtils.getStatusBarHeight()
        }

        root.findViewById<View>(R.id.bfm).setDebouncedClickListener {
            showShareDialog()
        }

        // A null episode sets a null title, which clears the text.
        readerViewModel.getEpisodeLive().observe(viewLifecycleOwner) { episode ->
            val title = episode?.episodeTitle
            root.findViewById<TextView>(R.id.titleTextView).text = title
        }

        // True slides the bar up by its height. False animates translationY back to 0 over 300ms,
        // from wherever the bar currently sits.
        readerViewModel.immersiveStateLive.observe(viewLifecycleOwner) { isImmersive ->
            if (isImmersive) {
                slideOutTopBar()
            } else {
                translationAnimator?.cancel()
                // Uses the fragment's current view rather than root, so nothing happens if the
                // view is already gone when the value arrives.
                view?.findViewById<View>(R.id.cdo)?.let { view ->
                    translationAnimator = ObjectAnimator
                        .ofFloat(view, "translationY", 0f)
                        .apply { duration = 300L }
                        .also(ObjectAnimator::start)
                }
            }
        }
    }

    /**
     * Moves the bar up by its full measured height over 300ms, so a 150px tall bar ends at
     * translationY -150. It returns quietly if the fragment has no view.
     */
    fun slideOutTopBar() {
        val view = view?.findViewById<View>(R.id.cdo) ?: return
        // Not laid out yet: try again once the bar has a height
        if (view.measuredHeight == 0) {
            // The posted call runs this method again on a later pass, and repeats until the bar
            // has been measured or the view is gone.
            MainThread.mainHandler.post(::slideOutTopBar)
            return
        }

        translationAnimator?.cancel()
        translationAnimator = ObjectAnimator
            .ofFloat(view, "translationY", -view.measuredHeight.toFloat())
            .apply { duration = 300 }
            .also(ObjectAnimator::start)
    }

    /**
     * Returns without showing anything when there is no current episode or no open episode info.
     * It is open so subclasses can replace the panel.
     */
    open fun showShareDialog() {
        if (readerViewModel.getEpisodeLive().value == null) {
            return
        }
        val fictionInfo = readerViewModel.getOpenEpisodesInfo() ?: return
        val contentId = readerViewModel.contentId
        val activity = activity
        // Null when the host is not a BasePageActivity. The null is still handed to
        // LanguageSupport to decide on download.
        val pageLanguage = (activity as? BasePageActivity)?.pageLanguage
        // Null entries are dropped. Download is only offered when the action is available and the page
        // language is allowed. Feedback is only offered when the episode info has a feedback URL.
        val actions = listOfNotNull<ShareAction<*>>(

            ShareDownloadAction(
                ShareIdPair(
                    contentId,
                    readerViewModel.getReaderType()
                )
            ).takeIf { ShareDownloadAction.isDownloadEnabled() && LanguageSupport.isLanguageAllowed(pageLanguage) },
            ShareReportAction(
                ReportParams(contentId, readerViewModel.getCurrentCount())
            ),
            readerViewModel.getOpenEpisodesInfo()?.feedbackUrl?.let { url ->
                ShareFeedbackAction(
                    FeedbackShareData(
                        url,
                        readerViewModel.contentId,
                        readerViewModel.getCurrentCount(),
                        readerViewModel.getReaderType()
                    )
                )
            }
        )
        // The panel is shown on the parent fragment manager under the tag "share".
        SharePanelFragment.create(ShareScene.ContentRead, fictionInfo, actions)
            .show(parentFragmentManager, "share")

    }

    /**
     * Recomputed on every read. requireActivity throws when the fragment is detached, and the cast
     * throws when the host is not a BaseReadActivity, so read this only while attached.
     */
    val readerViewModel: BaseReadViewModel<*>
        get() = (requireActivity() as BaseReadActivity<*>).readerManager

    companion object {
        /** The constant that the Java handlers read. */
        const val DEFAULT_VALUE = 0
    }
}
