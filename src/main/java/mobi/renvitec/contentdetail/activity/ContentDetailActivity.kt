/*
 * Hosts the content detail page. onCreate parses a contents/detail link into the view model
 * (language, content id, prefetch flag), starts the detail load, inflates the layout and adds a
 * single DetailFragment. It also connects the result, loading and error LiveData to handler
 * objects. onResume starts the history load on the IO dispatcher unless it is already loaded or
 * running. A back press may first show a suggestion dialog from a pending SuggestTrigger entry,
 * and finish publishes the read history. onCreate, onResume and finish return early when
 * isPageValid is false.
 */
package mobi.renvitec.contentdetail.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import belnotra.ActivityViewModels
import belnotra.BasePageActivity
import app.content5.WatchedEpisodeCache
import app.contentdetail.viewmodel.ContentDetailViewModel
import app.contentdetail.viewmodel.TaskLoadingMessage
import kotlinx.coroutines.launch
import app.detail2.DetailFragment
import app.nav.PageInfoHolder
import app.util2.PrefsUtil
import lorrefen.LorreFenDialog
import lorrefen.SuggestTrigger
import detail.DetailLoadErrorHandler
import detail.DetailRedirectHandler
import detail.FavoriteCancelListener
import detail.LoadingVisibilityObserver
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import lorrefen.SuggestDialogAnalytics
import renvitec.mobi.audio.activity.AudioPlayerActivity
import mobi.renvitec.contentdetail.databinding.ActivityContentDetailBinding
import mobi.renvitec.home.bookshelf.EpisodeDownloadedActivity
import mobi.renvitec.module.basereader.activity.BaseReadActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import com.toon.novel.ease.R

class ContentDetailActivity : BasePageActivity() {

    /**
     * Created on first access through ActivityViewModels.getVM, with this page as the owner.
     */
    val viewModel: ContentDetailViewModel by lazy {
        ActivityViewModels.getVM(this@ContentDetailActivity, ContentDetailViewModel::class.java)
    }
    /**
     * Assigned in onCreate only after the validity check, so it stays uninitialised on a page that
     * returned early.
     */
    lateinit var binding: ActivityContentDetailBinding

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        const val initialIndex: Int = 0
    }

    /**
     * False for a page that the base class sent on to the root page and finished in onCreate.
     */
    private val isPageValid: Boolean
        get() = trackingEnabled

    // 判断目标页面是否为阅读页或详情页
    override fun isEpisodeDownloadedPage(intent: Intent): Boolean {
        // The class_name extra decides the answer. Without it, only the type check at the end
        // applies.
        val className = intent.getStringExtra("class_name")
        if (className != null) {
            // Exact name matches for this page and the audio player return at once, without
            // loading any class.
            if (ContentDetailActivity::class.java.name == className
                || AudioPlayerActivity::class.java.name == className
            ) {
                return true
            }
            val readerClasses = listOf<Class<*>>(BaseReadActivity::class.java, ContentDetailActivity::class.java)
            // Class.forName loads the named class, and any subclass of the reader base or of this
            // page counts. A name that cannot be loaded or initialised throws, and the catch turns
            // that into no match.
            val isReaderClass = try {
                val clazz = Class.forName(className)
                readerClasses.any { it.isAssignableFrom(clazz) }
            } catch (e: Throwable) {
                false
            }
            // Names in this list match by their string alone, with no class loading.
            val matched = isReaderClass || when (className) {
                "mobi.renvitec.module.videoplayer.VideoPlayerActivity",
                "mobi.renvitec.module.dalmeria.FictionReadActivity",
                "mobi.renvitec.module.beldavik.BeldaVikReaderActivity",
                "mobi.renvitec.module.activity.CartoonReadActivity",
                "mobi.renvitec.contentdetail.activity.ContentDetailActivity",
                "com.solmera.app.activities.DetailActivity" -> true
                else -> false
            }
            if (matched) {
                return true
            }
        }
        // Reached when class_name is absent or matches nothing. The result then depends only on
        // this page's own type, not on the intent.
        return (this as Any) is EpisodeDownloadedActivity
    }

    override fun finish() {
        super.finish()
        // super.finish runs in every case. The read history is published only for a valid page,
        // and a null readHistory publishes nothing.
        if (!isPageValid) return
        viewModel.readHistory?.publishData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On an invalid page nothing below runs: no tracking start, no load, no layout.
        if (!isPageValid) return
        viewModel.renderTrack.value.start()
        //加载数据
        if (intent.data?.host == "contents") {
            // Only links with host contents and a path under /detail/ are parsed. Other links keep
            // the view model's current values and still trigger a load.
            if (intent.data?.path?.startsWith("/detail/") == true) {
                val lang = intent?.data?.getQueryParameter("_language")
                if (!TextUtils.isEmpty(lang)) {
                    pageLanguage = lang
                    viewModel.language = lang
                }
                // Splitting "/detail/123/1" on "/" gives ["", "detail", "123", "1"], so index 2 is
                // the content id and index 3 the type. A non-integer id leaves contentId
                // unchanged.
                val pathSegments = intent.data?.path?.split("/")
                val pathSegmentsSize = pathSegments?.size ?: 0
                if (pathSegmentsSize >= 3) {
                    pathSegments?.getOrNull(2)?.toIntOrNull()
                        ?.let { viewModel.contentId = it }//获取contentId
                }
                if (pathSegmentsSize >= 4) {
                    // A missing or non-integer type becomes 0. Only 1 sets pendingPrefetch.
                    val type = pathSegments?.getOrNull(3)?.toIntOrNull() ?: 0
                    if (type == 1) {
                        viewModel.pendingPrefetch = true
                    }
                }

            }
        }
        // The load starts before the layout and observers exist. The LiveData delivers its latest
        // value once the observers below are attached.
        viewModel.loadDetail()
        binding = ActivityContentDetailBinding.bind(
            LayoutInflater.from(
                this
            ).inflate(R.layout.bx, null, false)
        )
        setContentView(binding.root)
        // After recreation the fragment manager restores the tagged fragment, so a new
        // DetailFragment is added only when none exists.
        if (supportFragmentManager.findFragmentByTag("detailFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.a5j, DetailFragment(), "detailFragment").commit()
        }
        viewModel.detailResult.observe(
            this,
            Observer(DetailRedirectHandler(this))
        )
        viewModel.loadingLive.observe(this, Observer(LoadingVisibilityObserver(this)))
        viewModel.errorLive.observe(this, Observer(DetailLoadErrorHandler(this)))
    }

    /**
     * Loads the detail again, as after a failed load.
     */
    fun loadInfo() {
        viewModel.loadDetail()
    }

    override fun onResume() {
        super.onResume()
        if (!isPageValid) return
        val vm = viewModel
        // The comparison is with true, so a null result also counts as not loaded.
        if (vm.isHistoryLoaded() != true) {
            // The task name works as a flag, so a later resume does not start a second history
            // load while one is running.
            if (vm.runningTasks.contains("loadHistory")) {
                // 任务已在执行
                TaskLoadingMessage("loadHistory")
            } else {
                vm.runningTasks.add("loadHistory")
                vm.viewModelScope.launch(Dispatchers.IO) {
                    try {
                        vm.loadHistory()
                    } finally {
                        // The flag is removed in finally, so a failed load still clears it and the
                        // next resume can try again.
                        vm.runningTasks.remove("loadHistory")
                    }
                }
            }
        }
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "作品详情页"
            putParam("content_id", viewModel.contentId)
            putParam("content_type", viewModel.type)
            putParam("refactor", true)
            // has_read_content_before is looked up in WatchedEpisodeCache for the current
            // contentId each time page info is built.
            putParam("has_read_content_before", WatchedEpisodeCache.hasContent(this@ContentDetailActivity, viewModel.contentId))
        }
    }

    override fun onBackPressed() {
        // Read once, so checkSuggest works on the detail value present at the moment of the back
        // press.
        val detailData = viewModel.detailResult.value

        fun checkSuggest(): Boolean {  // 检查是否显示
            // With no loaded detail, no dialog is shown and the back press goes ahead.
            if (detailData == null) {
                return false
            } else {
                // check — 是否 suggest
                val contentId: Int = viewModel.contentId
                val suggestInfo = SuggestTrigger.pendingSuggestion
                // The pending suggestion is cleared before its pageType is checked. It is used up
                // even when it does not apply here, so one suggestion can cause at most one
                // dialog.
                SuggestTrigger.pendingSuggestion = null
                if (suggestInfo != null && suggestInfo.pageType == 1) {
                    // show
                    val counter = SuggestTrigger.ShowRecord(suggestInfo.pageType, suggestInfo.contentType)
                    val index = counter.showCount
                    val currentTimeMillis = System.currentTimeMillis()
                    // The show time is stored under the current index, then the index moves on.
                    // With index 2, "<key>_time_2" is written and "<key>_index" becomes
                    // 3.
                    PrefsUtil.putLong(counter.key + "_time_" + index, currentTimeMillis)
                    PrefsUtil.putInt(counter.key + "_index", index + 1)
                    val args = LorreFenDialog.Args().also {
                        it.type = detailData.data.type
                        it.id = contentId
                        it.count = suggestInfo.configId
                        it.data = suggestInfo
                        it.listener = FavoriteCancelListener(
                            this@ContentDetailActivity,
                            contentId,
                            detailData
                        )
                    }
                    supportFragmentManager.commit {
                        val dialog = LorreFenDialog().apply {
                            this.args = args
                            this.analytics =  // 统计参数
                                SuggestDialogAnalytics(
                                    args.type,
                                    args.id,
                                    args.count
                                )
                        }
                        // Container id 0 adds the dialog fragment without placing it in any view
                        // of this layout.
                        add(0, dialog, null)
                    }
                    // Returning true means this back press only shows the dialog, and the page
                    // stays open.
                    return true
                } else {
                    return false
                }

            }
        }
        if (checkSuggest()) return

        super.onBackPressed()
    }

}
