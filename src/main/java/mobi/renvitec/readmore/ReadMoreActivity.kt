/*
 * Shows the continue-reading page. It inflates the layout, requires each child view, and reads the
 * content id, end flag and type from the launch URI's query. It then hands the shared
 * SuggestionLoader to the view model. A typed adapter renders a mixed item list that starts with
 * the end flag. View-model LiveData drive observers built around this activity for loading,
 * position, a loading flag and messages. Enter and exit animations are skipped in horizontal swipe
 * mode.
 */
package mobi.renvitec.readmore

import belnotra.ActivityViewModels
import belnotra.BasePageActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselDelegate
import app.carousel.ContinueButtonDelegate
import app.carousel.ContinueButtonItem
import app.carousel.ContinueItem
import app.carousel.ContinueToReadDelegate
import app.carousel.HolderList
import app.carousel.EpisodeTitleDelegate
import app.carousel.EpisodeTitleItem
import app.carousel.NoDataDelegate
import app.carousel.NovelEpisodeContentDelegate
import app.carousel.NovelEpisodeContentItem
import app.carousel.PlaceholderDelegate
import app.carousel.SpacerDelegate
import app.fiction.SpacerItem
import app.click2.FragmentLambdaObserver
import app.contribution.role.MultiClickListener
import app.contribution.role.MultiClickListener2
import app.dialog4.setDebouncedClickListener
import app.loading.MinDurationLoadingController
import app.login2.SuggestionLoader
import app.nav.PageInfoHolder
import app.observer.IndexedObserverA
import app.observer.IndexedObserverD
import app.swipemode.SwipeModeSyncHelper
import app.ui.content.ClickHandler
import app.util2.ScreenUtils
import cartoon.reader.EpisodeContentItem
import app.core.AppUtils
import com.toon.novel.ease.R
import renvitec.ui.observers.SwitchObserver
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.module.basereader.databinding.ActivityNovelReadMoreBinding
import mobi.renvitec.module.basereader.utils.ReadContentTracker
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTypefaceTextView
import readmore.ReadMoreContentUpdater
import readmore.ReadMoreLoadingObserver
import readmore.ReadMoreRefreshListener
import readmore.ReadMoreSwitchHandler
import readmore.ReadMoreToastHandler
import readmore.ReadMoreViewModel
import recycler.types.AdapterRegistrar
import recycler.types.TypesAdapter
import androidx.viewbinding.ViewBindings

class ReadMoreActivity : BasePageActivity() {
    /**
     * Read from the "content_type" query and used only to name the page: 1, 2 and 4 map to fixed
     * labels, any other value is shown as its number.
     */
    var contentType = 0
    /**
     * Read from the "content_end" query; becomes the first header item, which the Boolean-typed
     * NoDataDelegate renders.
     */
    private var contentEnd = false
    /**
     * Assigned in onCreate after every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityNovelReadMoreBinding
        private set
    var contentId = 0

    val viewModel by lazy {
        ActivityViewModels.getVM(this, ReadMoreViewModel::class.java)
    }

    /**
     * The full list handed to the adapter; it begins as a copy of headerItems.
     */
    val items: MutableList<Any> = mutableListOf()
    val headerItems: MutableList<Any> = mutableListOf()
    val contentTracker = ReadContentTracker()

    /**
     * Each registration maps an item class to the delegate that draws it, so the runtime class of
     * each entry in items picks its row type. For example, the contentEnd Boolean goes to
     * NoDataDelegate and a MutableList goes to the carousel.
     */
    val adapter by lazy {
        TypesAdapter().apply {
            AdapterRegistrar.register(this, Boolean::class.javaObjectType, NoDataDelegate(viewModel))
            AdapterRegistrar.register(this, MutableList::class.java, CarouselDelegate(viewModel))
            AdapterRegistrar.register(this, EpisodeTitleItem::class.java, EpisodeTitleDelegate())
            // Registered directly on the adapter rather than through AdapterRegistrar.
            registerType(EpisodeContentItem::class.java, PlaceholderDelegate(0, this))
            AdapterRegistrar.register(this, NovelEpisodeContentItem::class.java, NovelEpisodeContentDelegate())
            AdapterRegistrar.register(this, ContinueItem::class.java, ContinueToReadDelegate(HolderList()))
            AdapterRegistrar.register(this, SpacerItem::class.java, SpacerDelegate())
            AdapterRegistrar.register(this, ContinueButtonItem::class.java, ContinueButtonDelegate(viewModel))
        }
    }

    /**
     * Lazy because it looks up a view under binding.root, so it must not be touched before
     * onCreate sets binding; 500L is passed as the controller's minimum duration.
     */
    internal val loadingView by lazy {
        MinDurationLoadingController(
            500L,
            binding.root.findViewById<View>(R.id.bkk),
            false
        )
    }

    /**
     * When true, finish skips the custom exit animation.
     */
    var skipTransition = false

    override fun finish() {
        super.finish()
        // The exit animation runs only outside horizontal swipe mode and only when skipTransition
        // is false.
        if (!SwipeModeSyncHelper.isLocalHorizontal && !skipTransition) {
            overridePendingTransition(R.anim.b5, R.anim.bg)
        }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        // For example, contentType 2 gives "小说/继续阅读", while an unmapped 3 gives "3/继续阅读".
        val name = when (contentType) {
            1 -> "漫画"
            2 -> "小说"
            4 -> "对话小说"
            else -> contentType.toString()
        } + "/继续阅读"
        return super.getPageInfo().apply {
            this.name = name
            putParam("content_id", contentId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is applied before super.onCreate and, like the exit one, only
        // outside horizontal swipe mode.
        if (!SwipeModeSyncHelper.isLocalHorizontal) {
            overridePendingTransition(R.anim.bb, R.anim.bl)
        }
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root is later cast to FrameLayout and set as the content
        // view.
        val view = LayoutInflater.from(this).inflate(R.layout.e0, null, false)
        // Every child view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup throws NullPointerException naming the resource when the view is absent, so
        // a layout missing any of these five views fails here rather than later.
        val ivTop = ViewBindings.findChildViewById(view, R.id.aw1) as ImageView?
            ?: throw missingView(R.id.aw1)
        val navBar = ViewBindings.findChildViewById(view, R.id.bf8) as NavBarWrapper?
            ?: throw missingView(R.id.bf8)
        val rvContent = ViewBindings.findChildViewById(view, R.id.bvo) as RecyclerView?
            ?: throw missingView(R.id.bvo)
        val refreshLayout = ViewBindings.findChildViewById(view, R.id.c8w) as SwipeRefreshPlus?
            ?: throw missingView(R.id.c8w)
        val textView = ViewBindings.findChildViewById(view, R.id.cpe) as MTypefaceTextView?
            ?: throw missingView(R.id.cpe)
        val root = view as FrameLayout
        binding = ActivityNovelReadMoreBinding(root, ivTop, navBar, rvContent, refreshLayout, textView)
        setContentView(root)
        val intent = intent
        val data = intent.data
        // Without a data URI, contentId and contentType stay 0 and contentEnd stays false.
        if (data != null) {
            contentId = AppUtils.getQueryInt(data, "content_id", 0)
            contentEnd = AppUtils.getQueryBoolean(data, "content_end", false)
            contentType = AppUtils.getQueryInt(data, "content_type", 0)
        }
        // Without a shared loader, onCreate stops here: the layout is shown, but no adapter,
        // listeners, items or observers are set up.
        val loader = SuggestionLoader.instance ?: return
        viewModel.suggestionLoader = loader
        viewModel.pendingIndex = loader.contentId
        ScreenUtils.getContentHeight(this)
        ScreenUtils.dpToPx(44f)

        binding.rvContent.apply {
            layoutManager = LinearLayoutManager(this@ReadMoreActivity)
            adapter = this@ReadMoreActivity.adapter

        }
        binding.ivTop.setDebouncedClickListener(MultiClickListener(this, 8))
        binding.navBar.navIcon1.setDebouncedClickListener(MultiClickListener2(this, 10))
        binding.navBar.navIcon2.setDebouncedClickListener(
            ClickHandler(
                this,
                15
            )
        )
        // Vertical mode uses scroll mode 2, installs the refresh listener and starts a refresh at
        // once. Horizontal mode uses scroll mode 4 with no listener and no initial refresh.
        binding.refreshLayout.apply {
            if (!SwipeModeSyncHelper.isLocalHorizontal) {
                setScrollMode(2)
                setOnRefreshListener(ReadMoreRefreshListener(this@ReadMoreActivity))
                startRefresh()
            } else {
                setScrollMode(4)
            }
        }

        // The end flag is the first item, so the list shows the Boolean row before any loaded
        // content arrives.
        headerItems.add(contentEnd)
        items.addAll(headerItems)
        adapter.resetItems2(items)
        // Each observer is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.suggestionLoader.loadingState.observe(
            this, IndexedObserverD(
                ReadMoreLoadingObserver(
                    this
                ), 20
            )
        )
        viewModel.positionLiveData.observe(
            this, FragmentLambdaObserver(
                ReadMoreContentUpdater(this), 22
            )
        )
        viewModel.loading.observe(
            this, SwitchObserver(
                ReadMoreSwitchHandler(this), 18
            )
        )
        viewModel.message.observe(
            this, IndexedObserverA(
                ReadMoreToastHandler(this), 22
            )
        )
        // Called last, after the list and all observers are in place.
        contentTracker.track(this)
    }



    /**
     * Zero, and not read by any code in this class.
     */
    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_FLAG = 0
    }
}
