/*
 * Shows an episode's AI-polished text against its source in a web view, with one-time tips and
 * buttons to edit or to leave. onCreate reads the work and episode from the intent extras and
 * hands the episode and content id to DiffContentViewModel. It then registers the two LiveData
 * callbacks and asks the view model for the diff of episodeId. Tapping timeView flips
 * showNewTitle, which both updateTitle and showVersion read, so the title and the web view content
 * change together. Each tip flag lives in AiToolHelper and in PrefsUtil, so a tip shows only until
 * its preference is written.
 */
package renvitec.mobi.contribution.acitvity

import belnotra.BasePageActivity
import contribution.aitool.AiToolHelper
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.toon.novel.ease.R
import app.listeners.ContentDiffHtmlCallback
import app.listeners.ContentDiffLoadCallback
import api.writing.EpisodeList
import api.writing.ActivityBookList
import renvitec.mobi.contribution.view.ContributionAiToolGuideView
import renvitec.mobi.renvitec_contribution.databinding.ActivityContributionDiffBinding
import app.nav.UrlHandlerRouter
import app.ui.text.ContributionUtils
import app.nav.PageInfoHolder
import app.util2.PrefsUtil
import app.util2.StatusBarInsetHelper
import app.contribution3.DiffContentViewModel
import kotlin.math.max

/**
 * AI 润色对比页面
 */
class ContributionContentDiffActivity : BasePageActivity() {
    val binding by lazy {
        ActivityContributionDiffBinding.bind(ActivityContributionDiffBinding.inflate(layoutInflater).root)
    }

    val viewModel by viewModels<DiffContentViewModel>()

    private var workInfo: ActivityBookList.BookItem? = null
    private var episodeInfo: EpisodeList.EpisodeSummary? = null
    /**
     * True only when the episode's optimizeStatus equals the FINISH state code; it decides the web
     * view's visibility and which button opens the editor.
     */
    private var isOptimized: Boolean = false
    private var episodeId: Int = 0
    /**
     * Starts true. True shows title axg and, through showVersion(false), the diff URL value; false
     * shows title at_ and the diffSource text.
     */
    private var showNewTitle: Boolean = true

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        super.getPageInfo()
        return PageInfoHolder.PageInfo("AI润色对比页面")
    }

    fun updateTitle() {
        binding.navBar.titleView.text =
            getString(if (showNewTitle) R.string.axg else R.string.at_)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Both extras are required: a plain as-cast of a missing, null extra throws, so callers
        // must put work_info and episode_info.
        workInfo = intent.getSerializableExtra("work_info") as ActivityBookList.BookItem
        episodeInfo = intent.getSerializableExtra("episode_info") as EpisodeList.EpisodeSummary
        // A missing episode_id or content_id falls back to 0.
        episodeId = intent.getIntExtra("episode_id", 0)
        isOptimized = episodeInfo?.optimizeStatus == ContributionAiToolGuideView.GuideState.FINISH.stateCode
        viewModel.contentInfo = episodeInfo
        viewModel.contentId = intent.getIntExtra("content_id", 0)

        binding.loadingBinding.root.isVisible = true

        updateTitle()

        binding.timeView.setOnClickListener {
            showNewTitle = !showNewTitle
            val shouldShowOld = !showNewTitle
            // The web view shows the original text for the old version and the diff for the new.
            showVersion(shouldShowOld)
            this.updateTitle()
        }

        // The in-memory flag is refreshed from preferences only while it is false, so once it is
        // true in this process the preference is not read again.
        if (!AiToolHelper.updatingState) {
            AiToolHelper.updatingState = PrefsUtil.getBoolean("ai_tool_top_tip_showed")
        }
        if (!AiToolHelper.updatingState) {
            binding.contentLayout.isVisible = true
            val keyWord = getString(R.string.bbv);
            val statusTips = getString(R.string.cu);
            // Colors the keyword inside the status text. indexOf gives -1 when the keyword is
            // absent and max clamps that to 0, so then the first keyWord.length characters get the
            // color. For example, a keyword of length 4 found at index 7 colors characters 7 to
            // 11.
            binding.statusView.text = SpannableString(statusTips).apply {
                setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.sl)),
                    max(0, statusTips.indexOf(keyWord)),
                    max(0, statusTips.indexOf(keyWord)) + keyWord.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }
            // Setting the flag and the preference right after showing the tip means the top tip
            // appears only the first time.
            AiToolHelper.updatingState = true
            PrefsUtil.putBoolean("ai_tool_top_tip_showed", true)

        } else {
            binding.contentLayout.isVisible = false
        }

        // The web view holds the diff.
        if (isOptimized) {
            binding.webView.isVisible = true
        } else {
            binding.webView.isVisible = false
        }

        binding.navBar.navIcon2.setOnClickListener { finish() }
        binding.navBar.navIcon2.isVisible = true
        StatusBarInsetHelper.applyTopInset(binding.navBar)
        // The tip's title closes the tip, as the page's other tip views do.
        binding.titleView.setOnClickListener {
            binding.contentLayout.isVisible = false
        }
        if (!AiToolHelper.loadingFlag) {
            AiToolHelper.loadingFlag = PrefsUtil.getBoolean("ai_tool_change_tip_showed")
        }
        // The change tip follows the same once-only rule: it is visible only when neither its flag
        // nor its preference is set, and both are set at the moment it shows.
        binding.subtitleView.isVisible = if (!AiToolHelper.loadingFlag) {
            AiToolHelper.loadingFlag = true
            PrefsUtil.putBoolean("ai_tool_change_tip_showed", true)
            true
        } else false

        // Tapping timeView hides the change tip, records it as seen, shows the top tip layout and
        // switches version. showVersion(!showNewTitle) loads diffSource when the flag has just
        // turned false.
        binding.timeView.setOnClickListener {
            AiToolHelper.loadingFlag = true
            binding.subtitleView.isVisible = false
            binding.contentLayout.isVisible = true
            PrefsUtil.putBoolean("ai_tool_change_tip_showed", true)
            showNewTitle = !showNewTitle
            showVersion(!showNewTitle)
            updateTitle()
        }
        // The two buttons swap roles by isOptimized. When optimized, the right button opens
        // the episode in the editor and the left one closes. Otherwise it is the
        // reverse.
        binding.rightButton.setOnClickListener {
            if (isOptimized) {
                openEditor()
            } else {
                finish()
            }
        }
        binding.leftButton.setOnClickListener {
            if (isOptimized) {
                finish()
            } else {
                openEditor()
            }
        }
        // The observers are registered before the request, so the loaded URLs reach the callbacks.
        viewModel.diffFileUrlLiveData.observe(this, ContentDiffLoadCallback(this))
        viewModel.originalFileUrlLiveData.observe(this, ContentDiffHtmlCallback(this))
        viewModel.getDiffContent(episodeId)
    }

    /** Loads the original text (old version) or the diff (new version) into the web view. */
    private fun showVersion(old: Boolean) {
        // A null LiveData value becomes an empty string, so the web view then loads an empty page.
        val html = if (old) viewModel.diffSource else viewModel.diffFileUrlLiveData.value.orEmpty()
        binding.webView.loadData(html, "text/html", "UTF-8")
    }

    /** Opens this episode of the work in the editor. */
    private fun openEditor() {
        // Missing work or episode fields fall back to 0 or false, and no extra parameters are
        // passed.
        val url = ContributionUtils.buildEpisodeEditUrl(
            workInfo?.type ?: 0,
            workInfo?.id ?: 0,
            episodeInfo?.id ?: 0,
            episodeInfo?.weight ?: 0,
            episodeInfo?.is_foreword ?: false,
            emptyMap()
        )
        UrlHandlerRouter.getInstance().openUrlWithCallback(this, url, null)
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_INT = 0
        const val INIT_MARKER = 0
    }
}
