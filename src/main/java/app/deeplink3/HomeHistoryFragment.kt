/*
 * Shows the home suggestion list with a last-read history card added into its content frame. The
 * suggestion holder is built lazily and its root becomes the fragment view; the history card is
 * inflated into it on first access in onViewCreated. History comes from an activity-scoped view
 * model whose LiveData drives the card, and the repository's dirty flag clears it. Tab, pay and
 * theme events refresh the list or recolour the banner, and selection starts or stops the banner
 * loop.
 */
package app.deeplink3

import app.callback2.CallbackDispatcher
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.toon.novel.ease.R
import app.error.ArgsMessage
import app.content5.HistoryRepository
import hometab.HomeTabFragment
import mobi.renvitec.home.home.databinding.LayoutMtStyleHomeHistoryBinding
import app.nav.PageInfoHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.payaction.PayActionEvent
import model.state.SwitchState
import home.suggestion.HomeSuggestionHolder
import app.theme.ThemeChangedEvent
import app.theme.ThemeManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.dialog4.setDebouncedClickListener

open class HomeHistoryFragment : ActivityBoundFragment() {

    companion object{
        /**
         * Resolved to HomeUrlMatcher.INSTANCE on first access only, then reused for every later
         * read.
         */
        val defaultPageInfo: HomeTabFragment.OpenTabHandler by lazy { HomeUrlMatcher.INSTANCE }
    }
    /**
     * Taken from the activity's ViewModelProvider, so every caller using the same activity gets
     * this one instance, and it outlives the fragment's view.
     */
    val historyViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeHistoryViewModel::class.java)
    }
    /**
     * Created once, on first access, which is normally onCreateView returning its root; it needs
     * the activity and the view lifecycle owner, so it must not be read earlier.
     */
    val contentView by lazy {
        HomeSuggestionHolder(requireActivity(), 1, viewLifecycleOwner, null, false, 44f)
    }

    /**
     * Inflated with attachToParent false and then added by hand, so the first access is also what
     * places the card inside the content frame.
     */
    val historyBinding: LayoutMtStyleHomeHistoryBinding by lazy {
        val container = contentView.contentFrame
        LayoutMtStyleHomeHistoryBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false,
        ).also { container.addView(it.root) }
    }

    @SuppressLint("MissingSuperCall")
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return PageInfoHolder.PageInfo("首页")
    }

    /**
     * A zero or negative vertical scroll offset counts as being at the top.
     */
    override fun isAtTop(): Boolean =
        contentView.binding.recyclerView.computeVerticalScrollOffset() <= 0

    /**
     * Shows the refresh spinner before calling finishRefresh, so the spinner is visible while the
     * holder refreshes.
     */
    override fun refreshPage() {
        with(contentView) {
            binding.refreshLayout.isRefreshing = true
            finishRefresh()
        }
    }

    override fun scrollToTop() {
        contentView.binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onTabEvent(event: SwitchState) {
        ArgsMessage(arrayOf(event))
        refreshPage()
    }

    /**
     * Deselected stops the banner with looping off; selected with items restarts it every 4500 ms;
     * selected with no items only turns looping on without starting.
     */
    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        val floatIconBinder = contentView.floatIconBinder
        floatIconBinder.banner?.run {
            isAutoLoop(isSelected)
            if (!isSelected) {
                stop()
            } else if (floatIconBinder.hasItems()) {
                isAutoLoop(true)
                setLoopTime(4500L)
                start()
            }
        }
    }
    override fun onPageEvent(event: PayActionEvent) {
        ArgsMessage(arrayOf(event))
        refreshPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return contentView.root
    }

    /**
     * EventBus delivers this on the main thread, which the adapter refresh and banner colour
     * changes need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: ThemeChangedEvent) {
        ArgsMessage(arrayOf(event))
        contentView.notifyAdapterChanged()
        val floatIconBinder = contentView.floatIconBinder
        // Throws when the fragment is no longer attached
        requireContext()
        // Dark mode picks the y7 indicator colour, otherwise bk; the selected-indicator colour is
        // left unchanged.
        val isNightMode = ThemeManager.isDarkMode()
        floatIconBinder.banner?.run {
            if (isNightMode) {
                setIndicatorNormalColor(ContextCompat.getColor(context, R.color.y7))
            } else {
                // 设置指示器非选中状态颜色
                setIndicatorNormalColor(ContextCompat.getColor(context, R.color.bk))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card shows the read's work and episode; it is hidden whenever the published model
        // (or its work's title) is null.
        historyViewModel.history.observe(viewLifecycleOwner, CallbackDispatcher(this, 5))

        val repository = HistoryRepository.instance
        // Any emission of the dirty flag clears the published history, which hides the card until
        // the next load.
        repository.dirtyFlagView.observe(viewLifecycleOwner) {
            historyViewModel.history.value = null
        }
        // The close icon only refreshes the suggestion adapter; it does not clear the history
        // value.
        historyBinding.historyCloseImageView.setDebouncedClickListener {
            contentView.notifyAdapterChanged()
        }
        // Tapping the card reloads the history rather than opening it.
        historyBinding.root.setDebouncedClickListener {
            historyViewModel.loadHistory()
        }
        // The list refresh and the first history load both run each time the view is created.
        contentView.finishRefresh()
        historyViewModel.loadHistory()
    }
}
