/*
 * Drives the reader's top bar, which offers a share panel with actions for the open content and
 * uses dark or light colors for the bar views. showShareDialog reads the open episode info and the
 * current position from the reader view model and builds the list of actions. It then shows
 * SharePanelFragment in the parent fragment manager under the tag "share". onViewCreated lets the
 * base class set up the view first, then picks backgrounds and text colors according to
 * ThemeManager's dark-mode flag.
 */
package reader2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.coins.ReaderFragment
import app.util2.LanguageSupport
import app.share3.ShareScene
import app.theme.ThemeManager
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import share.ui.SharePanelFragment
import share2.FeedbackShareData
import share2.ShareAction
import share2.ShareDownloadAction
import share2.ShareFeedbackAction
import share2.ShareIdPair
import share2.ShareReportAction
import share2.ReportParams

internal class ReaderTopBarFragment : ReaderFragment() {
    override fun showShareDialog() {
        // Without a BasePageActivity host or open episode info the method returns quietly and no
        // panel is shown.
        val baseActivity = activity as? BasePageActivity ?: return
        val fictionDetail = readerViewModel.getOpenEpisodesInfo() ?: return
        val lang = baseActivity.pageLanguage
        // listOfNotNull drops the absent actions, so the report action is always present.
        // Download, when present, comes before it, and feedback, when present, comes after it.
        val shareList = listOfNotNull<ShareAction<*>>(
            ShareDownloadAction
                .takeIf { ShareDownloadAction.isDownloadEnabled() && LanguageSupport.isLanguageAllowed(lang) }
                ?.let {
                    ShareDownloadAction(
                        ShareIdPair(
                            fictionDetail.id,
                            readerViewModel.getReaderType()
                        )
                    )
                },
            ShareReportAction(
                ReportParams(
                    fictionDetail.id,
                    readerViewModel.getCurrentCount(),
                )
            ),
            fictionDetail.feedbackUrl?.let {
                ShareFeedbackAction(
                    FeedbackShareData(
                        it,
                        readerViewModel.contentId,
                        readerViewModel.getCurrentCount(),
                        readerViewModel.getReaderType(),
                    )
                )
            },
        )
        SharePanelFragment.create(
            ShareScene.ContentRead,
            fictionDetail,
            shareList
        ).show(this@ReaderTopBarFragment.parentFragmentManager, "share")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lookups assume the layout has all five ids, since findViewById results are used
        // without null checks.
        val container = view.findViewById<View>(R.id.statusBar)
        val actionLayout = view.findViewById<View>(R.id.topNavBar)
        val returnLabel = view.findViewById<TextView>(R.id.readerBackTextView)
        val tvTitle = view.findViewById<TextView>(R.id.titleTextView)
        val btnShare = view.findViewById<TextView>(R.id.navMore)
        if (ThemeManager.isDarkMode()) {
            container.setBackgroundResource(R.color.reader_bar_dark_background)
            actionLayout.setBackgroundResource(R.color.reader_bar_dark_background)
            // If the fragment has no context, the backgrounds still change but the text keeps its
            // layout colors.
            context?.let {
                val colorWhite = ContextCompat.getColor(it, R.color.reader_bar_dark_text)
                returnLabel.setTextColor(colorWhite)
                tvTitle.setTextColor(colorWhite)
                btnShare.setTextColor(colorWhite)
            }
        } else {
            container.setBackgroundResource(R.color.reader_bar_light_background)
            actionLayout.setBackgroundResource(R.color.reader_bar_light_background)
            context?.let {
                val colorBlack = ContextCompat.getColor(it, R.color.reader_bar_light_text)
                returnLabel.setTextColor(colorBlack)
                tvTitle.setTextColor(colorBlack)
                btnShare.setTextColor(colorBlack)
            }
        }
    }
}
