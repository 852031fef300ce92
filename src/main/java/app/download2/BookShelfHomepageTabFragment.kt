/*
 * Hosts the bookshelf home tab, a ViewPager of three bookshelf pages with a tab strip and a
 * subtitle that toggles the current page's edit mode. onCreateView builds the views once and
 * caches the root; the pager's listener and onViewCreated pass page changes to selectPage, which
 * keeps currentPage and the page enter/leave reports in step. Back presses, refreshes, selection
 * and page info are forwarded to the current page. The subtitle state (subTitleShown) is changed
 * only through updateSubTitle and resetSubTitle. Scrolling, history or favorite changes and
 * ToggleEvent all drop edit mode.
 */
package app.download2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.content5.FavoriteRepository
import app.content5.HistoryRepository
import app.fiction.reader.AppUtils
import app.nav.PageInfoHolder
import app.reader.BookSquareViewModel
import app.reader.EntranceView
import app.util2.StatusBarInsetHelper
import belnotra.ActivityViewModels
import bookshelf.cache.BookshelfTabFragment
import handler.MainThread
import hometab.HomeTabFragment
import kotlinx.coroutines.launch
import mobi.renvitec.widget.tablayout.ThemeTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers

open class BookShelfHomepageTabFragment : HomeTabFragment() {

    private lateinit var rootLayout: View
    private lateinit var subTitleTv: TextView
    private lateinit var viewPager: ViewPager
    var tabLayout: ThemeTabLayout? = null
    private var rootView: View? = null
    /**
     * Kept so selectPage, back handling and refresh can look up the page fragment for a pager
     * position.
     */
    private var pagerAdapter: ContentPagerAdapter? = null
    /**
     * The page last reported as entered; null until selectPage first runs.
     */
    private var currentPage: BookshelfTabFragment? = null
    /**
     * The factory reads rootView, so the first access must come after onCreateView has stored the
     * inflated view, as it does below.
     */
    private val viewModel: BookSquareViewModel by lazy {
        ActivityViewModels.getVMWithFactory(requireActivity(), BookSquareViewModel::class.java) {
            val view = rootView!!.findViewById<ViewStub>(R.id.d3v)
            BookSquareViewModel(
                EntranceView(view, requireContext()),
                BookSquareViewModel.EntrancePage.BOOK_SHELF_PAGE
            )
        }
    }
    /**
     * True while the subtitle shows the edit-mode text; guards against setting the same text
     * twice.
     */
    private var subTitleShown = false

    companion object {
        @JvmField val EMPTY : BookShelfHomepageTabFragment? = null

        val PAGE_INFO: Lazy<HomeTabFragment.OpenTabHandler> = lazy { UriLibraryMatcher.INSTANCE }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Returns the cached view, so the views, adapter and listeners below are set up only once
        // per fragment instance.
        rootView?.also { return it }

        return inflater.inflate(R.layout.sb, container, false).also { view ->
            rootView = view
            subTitleTv = view.findViewById(R.id.c7k)
            rootLayout = view.findViewById(R.id.bv9)
            subTitleTv.setOnClickListener { updateSubTitle(!subTitleShown) }
            StatusBarInsetHelper.applyTopInset(rootLayout)
            viewPager = view.findViewById(R.id.d3r)
            val adapter = ContentPagerAdapter(childFragmentManager)
            pagerAdapter = adapter
            viewPager.adapter = adapter
            // Any scroll movement takes the current page out of edit mode; only a completed
            // selection changes currentPage.
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    updateSubTitle(false)
                }

                override fun onPageSelected(position: Int) {
                    selectPage(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            viewPager.offscreenPageLimit = 3
            tabLayout = view.findViewById<ThemeTabLayout>(R.id.c99).also {
                it.setupWithViewPager(viewPager)
            }
            // Loads favorite and history update info off the main thread, tied to this fragment's
            // lifecycle flow.
            AppUtils.lifecycleFlow(this).launch(Dispatchers.IO) {
                with(HistoryFavoriteSyncWorkManager.Companion) {
                    loadFavoriteAndHistoryUpdateInfo()
                }
            }
            // Each visibility change refreshes the entrance view with the model's query and
            // records the new visibility on the model.
            viewModel.visible.observe(viewLifecycleOwner) {
                viewModel.entranceView?.updateEntrance(it, viewModel.query)
                viewModel.entranceVisible = it
            }
        }
    }

    @Subscribe
    fun editChangeEventReceived(event: ToggleEvent) {
        updateSubTitle(false)
    }

    /**
     * Gives the visible page the first chance to consume back; returns false when it declines or
     * there is no adapter.
     */
    override fun handleBackPressed(): Boolean {
        pagerAdapter?.getItem(viewPager.currentItem)?.also {
            if (it.handleBackPressed()) {
                return true
            }
        }

        return false
    }

    @Subscribe(sticky = true)
    fun onReceiveRedirectEvent(event: BookShelfTabRedirectEvent) {
        // The sticky event is removed once received, so a later subscription does not redirect
        // again.
        EventBus.getDefault().removeStickyEvent(BookShelfTabRedirectEvent::class.java)

        // The tab switch is posted to the main handler rather than set during event delivery.
        MainThread.mainHandler.post {
            viewPager.currentItem = event.tabIndex
        }
    }

    override fun refreshPage() {
        pagerAdapter?.getItem(viewPager.currentItem)?.refreshPage()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the first page current and reports its entry, since the pager does not call
        // onPageSelected for its initial item.
        selectPage(0)

        // A change to history or favorite contents leaves edit mode, so the subtitle never stays
        // in edit text over a changed list.
        with(HistoryRepository.instance.contents) {
            observe(viewLifecycleOwner) { updateSubTitle(false) }
        }

        with(FavoriteRepository.getInstance()) {
            with(contents) {
                observe(viewLifecycleOwner) { updateSubTitle(false) }
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        currentPage?.onVisibilityChanged(selected)
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        // Falls back to the base tab's page info until a page has been selected.
        return currentPage?.pageInfo ?: super.getPageInfo()
    }

    private fun updateSubTitle(editMode: Boolean) {
        // The page decides whether edit mode applies; a null page or a false result resets the
        // subtitle. Example: tapping the subtitle calls updateSubTitle(true); if setEditMode(true)
        // returns true the edit text is shown, and a second tap calls updateSubTitle(false) and
        // restores the normal text.
        if (currentPage?.setEditMode(editMode) != true) {
            resetSubTitle()
            return
        }

        if (editMode) {
            if (!subTitleShown) {
                subTitleShown = true
                subTitleTv.setText(R.string.apj)
            }
        } else {
            resetSubTitle()
        }
    }

    private fun resetSubTitle() {
        if (!subTitleShown) return
        subTitleShown = false
        subTitleTv.setText(R.string.a2a)
    }

    private fun selectPage(position: Int) {
        val old = currentPage
        val page = pagerAdapter?.getItem(position)
        // Adapter pages are single instances, so reselecting the current position compares equal
        // and does nothing.
        if (page == old) return

        // The old page is hidden before the new one is shown, and currentPage changes only between
        // the leave and enter reports, so each reports its own page's info.
        reportPageLeave()
        old?.onVisibilityChanged(false)
        page?.onVisibilityChanged(true)
        currentPage = page
        reportPageEnter()
    }
}
