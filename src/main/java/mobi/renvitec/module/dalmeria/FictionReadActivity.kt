/*
 * Runs the novel reader screen: it commits the audio, toolbar, content and settings fragments,
 * then reacts to a paragraph-comment view model whose live data rebuild the reader fragments, pick
 * light or dark status bar styling, and open or close the bottom panel. A reader view model,
 * exposed as readerManager, supplies the current episode for page info, the share panel and the
 * summary card, and holds paragraph comment counts sent back from another screen. The layout is
 * set before super.onCreate, and the first-run swipe-mode guide is decided before the content
 * fragments are committed. Screenshot sharing adds an info panel to a root layout, captures it,
 * then empties that layout.
 */
package mobi.renvitec.module.dalmeria

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.util2.LanguageManager

import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

import kotlinx.coroutines.delay

import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.PrefsUtil
import app.util2.ScreenUtils
import app.util2.VersionUtil
import app.buffer.CollectionUtils2
import episode.list.EpisodeCache
import live.item.EpisodeLinkBase
import live.item.EpisodeLink
import app.comic.model.ContentDetail
import app.comic.model.SegmentListResponse
import app.fiction.content.AudioControlFragment
import app.fiction.content.FictionContentFragment
import app.fiction.content.ReadEpisodeSelectFragment
import app.fiction.content.ReadModeNavFragment
import app.fiction.content.ReadSettingsFragment
import app.fiction.content.ReadSettingsFragment2
import app.fiction.content.ReaderToolbarFragment
import dalmeria.viewmodel.FictionReadViewModel
import dalmeria.viewmodel.ParagraphCommentViewModel
import handler.MainThread
import app.nav.PageInfoHolder
import app.reader5.LanguageChangeHandler
import app.reader5.ReaderPage
import app.fiction.model.CreatorProfile
import app.coins.PanelState
import share.model.ShareContent2
import share.ui.ImageSharePanelFragment
import app.share3.ShareScene
import app.splitinstall.SplitUtils
import app.statusbar.BaseUtils
import app.swipemode.SwipeModeSyncHelper
import app.dialog4.ImagesGlobals
import app.dialog4.ImagesUtil
import app.dialog4.captureView
import app.dialog4.inflate2
import mobi.renvitec.common.models.CommonActionModel
import mobi.renvitec.common.models.CommonActionRouter
import mobi.renvitec.common.models.ImageModel
import mobi.renvitec.module.basereader.activity.BaseReadActivity
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment
import app.popup.SlideTipDialog
import mobi.renvitec.widget.activity.simpleViewModel

class FictionReadActivity : BaseReadActivity<ContentDetail>(), ReaderPage {
    /**
     * Counts onReadResult calls for this activity instance; the paragraph comment guide needs a
     * count above two, so the third loaded episode is the first that can show it.
     */
    private var screenOpenCount: Int = 0

    /**
     * Backing delegates for readerManager and settingViewModel below; each builds its view model
     * from the application object.
     */
    private val readViewModelDelegate =
        simpleViewModel { FictionReadViewModel(AppHelper.getApplication()) }
    private val settingViewModelDelegate =
        simpleViewModel { ParagraphCommentViewModel(AppHelper.getApplication()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cutout modes exist from API 28; short-edges mode lets the window draw into a cutout on
        // the short screen edges.
        if (Build.VERSION.SDK_INT >= 28) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        setContentView(R.layout.cz)
        super.onCreate(savedInstanceState)
        val vm = readerManager
        // The guide branch runs only while the static swipeModeNav flag is false and sets it at
        // once, so it runs at most once per process; the result is true only when a
        // ReadModeNavFragment was added.
        val isFirstSwipeNav = if (!ReadModeNavFragment.swipeModeNav) {
            ReadModeNavFragment.swipeModeNav = true //新的模式引导
            when {
                // Not a first install: the guide is shown with onlySetting true.
                !VersionUtil.isFirstInstall() -> {
                    val modeNavFragment = ReadModeNavFragment().apply {
                        arguments = Bundle().also {
                            it.putSerializable("onlySetting", true)
                        }
                    }
                    supportFragmentManager.commit {
                        add(R.id.aik, modeNavFragment)
                    }
                    true
                }

                // A new install with a synced mode: onlySetting follows whether the local mode is
                // horizontal.
                SwipeModeSyncHelper.newInstall -> {
                    val horizontal = SwipeModeSyncHelper.isLocalHorizontal
                    val modeNavFragment = ReadModeNavFragment().apply {
                        arguments = Bundle().also {
                            it.putSerializable("onlySetting", horizontal)
                        }
                    }
                    supportFragmentManager.commit {
                        add(R.id.aik, modeNavFragment)
                    }
                    true
                }

                else -> false
            }.also {
                // Whichever branch ran, the current local mode is written back and the preference
                // marks the guide as seen.
                SwipeModeSyncHelper.updateSwipeMode(
                    SwipeModeSyncHelper.isLocalHorizontal,
                    false
                )
                PrefsUtil.putBoolean("SP_KEY_FICTION_SWIPE_MODE_NAV", true)
            }
        } else false
        // Tells the reader view model whether this load coincides with the guide being shown.
        vm.isFirstLoad = isFirstSwipeNav
        // In the right-to-left (Arabic) language, the panel container is raised 60dp and
        // ReadSettingsFragment2 is not added below.
        if (LanguageManager.isArabicCurrent()) {
            // The bottom margin of the agx panel container is set to 60dp in pixels.
            val element = findViewById<View>(R.id.agx)
            val lp = element.layoutParams as FrameLayout.LayoutParams
            lp.bottomMargin = ScreenUtils.dpToPx(60)
        }
        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.aii, AudioControlFragment())
                replace(R.id.aij, ReaderToolbarFragment())
                // The horizontal or vertical content fragment of the page-turn mode; a change of
                // the mode in the settings swaps it (ReaderFragmentSetup).
                if (SwipeModeSyncHelper.isLocalHorizontal) {
                    replace(R.id.aig, NovelHorizontalFragment())
                } else {
                    replace(R.id.aig, FictionContentFragment())
                }
            }
            if (!LanguageManager.isArabicCurrent()) {
                // State loss is allowed for this commit, so it does not throw if the state has
                // already been saved.
                supportFragmentManager.commit(allowStateLoss = true) {
                    replace(R.id.aih, ReadSettingsFragment2())
                }
            }
        }

        // After a settings submit the loading flag is set to true only if not already true, so
        // observers get no repeated true; the fragment rebuild and the swipe tip are posted to run
        // after the current main-thread work.
        settingViewModel.submitResultLiveData.observe(this) {
            readerManager.getRepository().loadingData.apply {
                if (value != true) {
                    value = true
                }
            }
            MainThread.handler.post { ReaderFragmentSetup(this)(); toastTip() }
        }
        settingViewModel.indexLiveData.observe(this) {
            when (it) {
                // Indexes 0 and 1 use light status bar styling; every other value uses dark.
                0, 1 -> BaseUtils.applyLightMode(this)
                else -> BaseUtils.applyDarkMode(this)
            }
        }
        settingViewModel.playState.observe(this) {
            val mgr = supportFragmentManager
            when (it) {
                // Setting and EpisodeList share the agx container, so opening one replaces the
                // other; the tags allow lookup by name.
                PanelState.Setting -> {
                    mgr.commit(allowStateLoss = true) {
                        replace(
                            R.id.agx,
                            ReadSettingsFragment(),
                            "fiction_setting"
                        )
                    }
                }

                PanelState.EpisodeList -> {
                    mgr.commit(allowStateLoss = true) {
                        replace(
                            R.id.agx,
                            ReadEpisodeSelectFragment(),
                            "fiction_episode_list"
                        )

                    }
                }

                // Idle removes whatever fragment sits in agx and does nothing when it is empty;
                // other states leave the panel as it is.
                PanelState.Idle -> {
                    val f = mgr.findFragmentById(R.id.agx)
                    if (f != null) {
                        mgr.commit(allowStateLoss = true) {
                            remove(f)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * The page counts as visible until the activity is finishing.
     */
    override val isPageVisible: Boolean get() = !isFinishing

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        // Fixed page name; the episode_id parameter is taken from getCurrentCount.
        pageInfo.name = "小说阅读"
        pageInfo.putParam("content_id", contentId)
        pageInfo.putParam("episode_id", readerManager.getCurrentCount())
        pageInfo.putParam("episode_weight", readerManager.getCurrentEpisodeWeight())
        return pageInfo
    }

    override fun createShareFragment(
        episode: ContentDetail,
        imageUrl: String,
        screenShot: String
    ): Fragment {
        // The share payload carries only the content id and image URL; the screenshot path goes to
        // the panel separately.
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

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared ImagesGlobals context so that global no longer refers to a destroyed
        // screen.
        ImagesGlobals.context = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: the event bus is registered only while the screen is resumed.
        eventBus.unregister()
    }

    override fun onResume() {
        super.onResume()
        eventBus.register()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //修改弹幕评论计数
        if (requestCode == 200000 && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras read as 0, and the cache is updated only when both content and
            // episode ids are nonzero; a missing serial_no still updates paragraph 0.
            val contentId = data.getIntExtra("contentId", 0)
            val episodeId = data.getIntExtra("episode_id", 0)
            val paragraphPosition = data.getIntExtra("serial_no", 0)
            val count = data.getIntExtra("count", 0)
            val segmentId = data.getStringExtra("segment_id")
            if (contentId != 0 && episodeId != 0) {
                // The key is the two ids joined as text with a separator, e.g. content 12 and
                // episode 345 give "12:345".
                val key = "" + contentId + ":" + episodeId
                val danmuCache = EpisodeCache.instance
                // Missing map or segment entries are created; the updated count is stored back and
                // the reader is redrawn.
                val paragraphMap = danmuCache.entries[key] ?: HashMap()
                val segment = paragraphMap[paragraphPosition] ?: SegmentListResponse.SegmentInfo()
                segment.serial_no = paragraphPosition
                segment.comment_count = count
                segment.segment_id = segmentId
                paragraphMap[paragraphPosition] = segment
                danmuCache.entries[key] = paragraphMap
                readerManager.notifyDataSetChanged()
            }
        }
    }

    override fun onReadResult(episode: ContentDetail) {
        super.onReadResult(episode)
        screenOpenCount++
        val canShow = screenOpenCount > 2 && !episode.isPaid() && //付费小说不显示弹窗
                episode.segment_version != 0 &&  // 只在段落评论时显示
                (!LanguageChangeHandler.isDisabled() || episode.episodeWeight != 1) &&
                PrefsUtil.getBoolean("KEY_IS_FIRST_NOVEL_COMMENT_PARAGRAPH_GUIDE", true) //第一次进入显示
        if (canShow) {
            // Builds a one-button dialog model that cannot be dismissed by tapping outside, with a
            // top image, title and body, and hands it to CommonActionRouter.
            val commonActionModel = CommonActionModel()
            val dialog = CommonActionModel.Dialog()
            val commonDialog = CommonActionModel.CommonDialog()
            commonDialog.isCanceledOnTouchOutside = false
            commonDialog.buttons = ArrayList<CommonActionModel.Button?>().apply {
                val button = CommonActionModel.Button()
                button.text = this@FictionReadActivity.getString(R.string.brp)
                add(button)
            }
            val imageModel = ImageModel()
            // The top image is sized 311 by 155 dp, converted to pixels for this screen.
            imageModel.width = ScreenUtils.dpToPxWithContext(this, 311f)
            imageModel.height = ScreenUtils.dpToPxWithContext(this, 155f)
            imageModel.imageUrl = UriUtil.getUriForResourceId(R.drawable.mq)?.toString()
            commonDialog.topImage = imageModel
            commonDialog.title = getString(R.string.ask)
            commonDialog.content = getString(R.string.asj)

            dialog.common = commonDialog
            commonActionModel.dialog = dialog

            CommonActionRouter.route(this, commonActionModel)
            // The preference is turned off right after routing, so later episodes no longer meet
            // the last condition.
            PrefsUtil.putBoolean("KEY_IS_FIRST_NOVEL_COMMENT_PARAGRAPH_GUIDE", false)
        }
    }

    override fun isDarkThemeSupport(): Boolean = true

    /**
     * Shows the swipe guide of the swipe mode just chosen.
     */
    private fun toastTip() {
        // Horizontal mode shows the left-swipe tip, vertical mode the down-swipe tip.
        SlideTipDialog().show(
            this,
            if (SwipeModeSyncHelper.isLocalHorizontal) SlideTipDialog.Mode.MODE_LEFT else SlideTipDialog.Mode.MODE_DOWN
        )
    }

    override suspend fun createScreenShareBitmap(
        content: ContentDetail,
        torchStyle: String,
        creator: CreatorProfile?
    ): Bitmap? {
        // Find the root view group
        val rootView = findViewById<FrameLayout>(R.id.ah9)

        // Inflate screenShot info panel
        val infoPanel = rootView.inflate2(R.layout.a_3)
        // The panel is attached to the live view tree so it is measured and laid out before
        // capture.
        rootView.addView(infoPanel)

        // Set the content information
        infoPanel.findViewById<TextView>(R.id.czf).text = content.contentTitle
        infoPanel.findViewById<TextView>(R.id.cz0).text = content.episodeTitle

        // Set the creator information
        if (creator != null) {
            infoPanel.findViewById<SimpleDraweeView>(R.id.ie)?.setImageURI(creator.imageUrl)
            infoPanel.findViewById<TextView>(R.id.ik)?.text = creator.name
        }
        // Delay and take the screenShot
        delay(100)
        val bitmap = captureView(infoPanel)
        // This removes every child of the root layout, not only the added panel.
        rootView.removeAllViews()
        // The captured panel goes to ImagesUtil.appendImage together with torchStyle.
        return ImagesUtil.appendImage(torchStyle, bitmap, true, 0)
    }

    val settingViewModel: ParagraphCommentViewModel
        get() = settingViewModelDelegate.value

    override val readerManager: FictionReadViewModel
        get() = readViewModelDelegate.value

    override val pageInfo2: ReaderPage.PageInfo?
        get() {
        // Returns null unless the current episode exists and counts as a successful response.
        val content = readerManager.getEpisodeLive().value as ContentDetail?
        if (content != null && ApiRequests.isSuccessResponse(content)) {
            val page = ReaderPage.PageInfo()
            page.title = content.contentTitle
            page.subtitle = content.episodeTitle
            val summaryBublder = StringBuilder()
            if (CollectionUtils2.isNotEmpty(content.spannedTexts)) {
                // The summary joins at most min(size, 10) non-empty texts; e.g. 15 texts with the
                // first two empty give texts 3 to 12, while 5 texts with 2 empty give only 3.
                val maxSize = 10
                var maxIndex = content.spannedTexts!!.size
                if (maxIndex > maxSize) {
                    maxIndex = maxSize
                }
                var index = 0
                for (text in content.spannedTexts!!) {
                    if (text == null || text.isEmpty()) continue
                    summaryBublder.append(text)
                    index++
                    if (index >= maxIndex) break
                }
            } else if (content.contentType == "0") {
                summaryBublder.append(content.data)
            }
            page.summary = summaryBublder.toString()
            page.url = content.contentImageUrl
            val targetLink: EpisodeLinkBase =
                SplitUtils.createByType(2) as EpisodeLinkBase
            val builder = EpisodeLink.WatchLinkBuilder()
            builder.contentId = content.contentId
            builder.episodeId = content.episodeId
            builder.setEpisodeWeight(content.episodeWeight)
            builder.putString("episodeTitle", content.episodeTitle)
            page.tag = targetLink.buildUrl(builder)
            // Position is a fixed value for this page.
            page.position = 2
            return page
        }
        return null
    }


    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INITIAL_STATE2 = 0
    }
}
