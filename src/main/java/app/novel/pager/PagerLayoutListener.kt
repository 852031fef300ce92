/*
 * Performs the horizontal reader's setup once the pager has been laid out and its size is known.
 * It builds a PageModel from the pager's measured width and height and stores it on the fragment.
 * The helpers that depend on it are then created in order: text helper binding,
 * ReaderPagesManager, history binding, change action and page-change callback. Next it subscribes
 * to navigation updates, the loading flow and history loading, all tied to the view lifecycle.
 * Finally it removes the fragment's layout listener from the pager.
 */
package app.novel.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import app.feedback.NovelTextHelper
import app.feedback.TextMeasureListener
import app.coroutine.lifecycleFlow
import app.reader2.PageModel
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import mobi.renvitec.module.dalmeria.FictionReadActivity
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager
import mobi.renvitec.module.dalmeria.horizontal.ShowPageAction
import mobi.renvitec.module.dalmeria.horizontal.ViewportSizeMessage

internal class PagerLayoutListener(
    private val fragment: NovelHorizontalFragment,
    private val pager: StackHorizontalPager,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // These sizes are only meaningful after layout, which is why this setup runs from the
        // global layout callback.
        val measuredWidth = pager.measuredWidth
        val measuredHeight = pager.measuredHeight
        val activity = fragment.requireActivity() as FictionReadActivity
        val pageModel = PageModel(measuredWidth, measuredHeight, activity.settingViewModel.commentParams)
        pageModel.viewModel = fragment.readViewModel
        fragment.lifecycleFlow()
        fragment.pageModel = pageModel
        ViewportSizeMessage(fragment)

        // If either stored text metric is zero or negative, a measuring view is added before the
        // helpers are bound.
        if (NovelTextHelper.metrics().contentWidth <= 0 || NovelTextHelper.metrics().totalHeight <= 0) {
            // measure the text with an invisible view
            val view = LayoutInflater.from(pager.context).inflate(R.layout.agx, pager, false)
            pager.addView(view)
            // INVISIBLE, unlike GONE, keeps the view in measurement and layout while it is not
            // drawn.
            view.visibility = View.INVISIBLE
            view.viewTreeObserver.addOnGlobalLayoutListener(TextMeasureListener(view, pager))
        }
        // This uses the fragment's pageModel assigned above, so that assignment must come first.
        NovelTextHelper.instanceLazy.value.bind(pager.context, fragment.pageModel, fragment.childFragmentManager)
        // The manager shares the same PageModel, and PagesUpdateCallback later fills it with page
        // groups.
        fragment.pagerHelper = ReaderPagesManager(fragment.pageModel)
        fragment.historyHelper.bindNovelContentId(fragment.readViewModel.contentId)

        fragment.pageModel.onChanged = ShowPageAction(pager, fragment)

        pager.setOnPageChangeCallback(fragment.pagerListener)

        // PagesUpdateCallback reads fragment.pagerHelper, so this observer must be
        // registered after the manager is created.
        val pagesUpdateCallback = PagesUpdateCallback(fragment)
        // Navigation values that are null are skipped, and the observer stops with the view
        // lifecycle.
        fragment.readViewModel.getRepository().navigationLiveData.observe(fragment.viewLifecycleOwner) { navigation ->
            navigation?.let { pagesUpdateCallback(it) }
        }

        val loadingFlow = fragment.readViewModel.loadingFlow
        // The collection runs in a coroutine tied to the view lifecycle owner.
        fragment.viewLifecycleOwner.lifecycleFlow().launch {
            observeLiveData(loadingFlow, fragment)
        }

        fragment.readViewModel.historyLoading.observe(fragment.viewLifecycleOwner, ReadHistoryCallback(fragment))
        pager.viewTreeObserver.removeOnGlobalLayoutListener(fragment.layoutListener)
    }
}
