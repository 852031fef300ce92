/*
 * Runs an author's check-in calendar page: a calendar grid, a list of today's updates and a task
 * footprint list. onCreate inflates the binding, attaches adapters and listeners, and registers
 * observers on the LiveData of two activity-scoped view models. It then reloads footprints and
 * calls loadData for today's date. loadData and shiftMonth both hide the content, show loading and
 * call getAuthorCheckInData, and the observers registered in onCreate handle the results. Most of
 * the listeners and observers are built with this activity as their argument.
 */
package renvitec.mobi.contribution.acitvity

import app.listeners.AuthorCheckInShareCoroutine
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import belnotra.BasePageActivity
import app.nav.PageInfoHolder
import app.contribution3.AuthorCheckInViewModel
import app.contribution3.ContributionFootprintViewModel
import app.dialog4.setDebouncedClickListener
import app.settings2.ClickDispatcher
import app.ui.text.AppSettingIcons
import app.theme.ThemeManager
import app.listeners.AuthorCheckInBinder
import app.listeners.AuthorCheckInLayoutListener
import app.listeners.AuthorCheckInListObserver
import app.listeners.AuthorCheckInLoadingObserver
import app.listeners.AuthorCheckInScrollListener
import app.listeners.AuthorCheckInStateObserver
import app.listeners.CheckInScrollListener
import app.click2.FragmentLambdaObserver
import app.observer.ContributionNavObserver
import app.observer.IndexedObserverB
import app.observer.IndexedObserverD
import app.ui3.ContributionFootprintAdapter
import app.ui3.SelectableItemAdapter
import app.ui3.TodayUpdateAdapter
import com.luck.picture.lib.camera.view.SharedClickListener
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.AuthorCheckInActivityBinding

class AuthorCheckInActivity : BasePageActivity() {

    /**
     * Lazy, so the first access in onCreate inflates the layout, and every later view lookup
     * reuses that one instance.
     */
    val binding by lazy { AuthorCheckInActivityBinding.inflate(layoutInflater) }

    /**
     * viewModels scopes both view models to this activity, so they outlive configuration changes
     * while the views are rebuilt.
     */
    val checkInViewModel by viewModels<AuthorCheckInViewModel>()

    val taskViewModel by viewModels<ContributionFootprintViewModel>()

    /**
     * Assigned in onCreate before being registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * The calendar adapter receives the check-in view model directly, and lazy creation defers
     * this until onCreate first uses it.
     */
    val calendarAdapter by lazy { SelectableItemAdapter(this, checkInViewModel) }

    val checkInListAdapter by lazy { TodayUpdateAdapter() }
    val taskAdapter by lazy { ContributionFootprintAdapter() }

    companion object {
        /**
         * Lower bound checked only when moving back in shiftMonth; moving forward has no upper
         * limit.
         */
        private const val CHECK_IN_START_YEAR = 2022  // 最早可选的年份
        private const val CHECK_IN_START_MONTH = 10   // 最早可选的月份
        const val INITIAL_TAB = 0
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "创作日历"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A colour of 0 is fully transparent, so tapping a calendar cell draws no default
        // selection highlight.
        binding.calendarView.selector = ColorDrawable(0)

        //设置运营配图
        binding.checkInTopImage.setImageURI(AppSettingIcons.checkInHeaderIcon)

        //设置日期选择
        binding.calendarView.selector = ColorDrawable(0)
        binding.calendarView.adapter = calendarAdapter

        // 签到历史（作品）列表
        binding.checkInTodayUpdateListView.adapter = checkInListAdapter
        binding.checkInTodayUpdateListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        //任务滚动和状态栏颜色
        val theme = ThemeManager.getTheme(this)
        // The task header takes the theme's primary colour, so it follows the light or dark theme.
        binding.checkInTaskTopBackground.setBackgroundColor(theme.primaryColor)
        binding.checkInScrollView.viewTreeObserver.addOnScrollChangedListener(CheckInScrollListener(this))

        layoutListener = AuthorCheckInLayoutListener(this)

        // One listener instance is registered on the view trees of both the scroll view and the
        // task list.
        binding.checkInScrollView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.checkInListviewTaskFootprint.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        //禁用动画
        binding.checkInListviewTaskFootprint.itemAnimator = null
        //任务列表
        binding.checkInListviewTaskFootprint.layoutManager = LinearLayoutManager(this)
        binding.checkInListviewTaskFootprint.adapter = taskAdapter

        binding.checkInListviewTaskFootprint.addOnScrollListener(
            AuthorCheckInScrollListener(this)
        )
        binding.checkInBannerImgview.setOnClickListener(ClickDispatcher(this, 1))
        binding.checkInMonthSelectBackImgview.setOnClickListener(
            SharedClickListener(
                this,
                3
            )
        )
        // The share coroutine runs in lifecycleScope, so it is cancelled if the activity is
        // destroyed before it finishes.
        binding.checkInNav.navIcon1.setDebouncedClickListener {
            lifecycleScope.launch { AuthorCheckInShareCoroutine(this@AuthorCheckInActivity).run() }
        }
        // Switches the calendar between the whole month and the selected week.
        binding.checkInViewAllHistory.setOnClickListener {
            val toggle = binding.checkInViewAllHistory
            // The view's selected state is the only record of the mode; it starts unselected, so
            // the first tap shows the whole month.
            toggle.isSelected = !toggle.isSelected
            if (toggle.isSelected) {
                toggle.text = getString(R.string.a9k)
                calendarAdapter.setItems(checkInViewModel.monthDays.filterNotNull())
            } else {
                toggle.text = getString(R.string.a9j)
                calendarAdapter.setItems(checkInViewModel.selectedWeekDays.filterNotNull())
            }
        }
        // Retrying from the error layout calls loadData, which reloads today's month rather than
        // any month reached with shiftMonth.
        findViewById<View>(R.id.pageLoadErrorLayout).setDebouncedClickListener { loadData() }
        // View all tasks opens the whole footprint list, with the author's days in the query
        // where FootprintActivity reads them.
        binding.checkInViewAllTasks.setOnClickListener {
            // Falls back to 0 when author info has not loaded yet; the URI carries only this query
            // parameter, with no scheme or path.
            val days = taskViewModel.authorInfoLiveData.value?.days ?: 0
            val uri = Uri.Builder().appendQueryParameter("author_days", days.toString()).build()
            startActivity(Intent(this, FootprintActivity::class.java).setData(uri))
        }

        // Each observer is tied to this activity's lifecycle, so updates stop arriving once it is
        // destroyed.
        checkInViewModel.dataResult.observe(
            this,
            IndexedObserverB(
                AuthorCheckInBinder(this),
                2
            )
        )
        checkInViewModel.checkInContent.observe(
            this,
            ContributionNavObserver(
                AuthorCheckInStateObserver(this),
                3
            )
        )
        checkInViewModel.loadError.observe(
            this,
            IndexedObserverD(
                AuthorCheckInLoadingObserver(this),
                2
            )
        )

        taskViewModel.footprintItems.observe(
            this,
            FragmentLambdaObserver(
                AuthorCheckInListObserver(this),
                1
            )
        )
        // Footprints are loaded once here and not from loadData, so an error retry does not
        // refresh the task list.
        taskViewModel.reloadFootprints()

        loadData()
    }

    /**
     * Keeps the two sections mutually exclusive: true shows the today-update list and hides the
     * task container, false does the reverse.
     */
    fun setCalendarVisible(isVisible: Boolean){
        binding.checkInTodayUpdateListView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.checkInTasksContainer.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Content is hidden before loading is shown, so stale data is not visible while the request
     * runs.
     */
    fun loadData() {
        binding.contentView.isVisible = false
        hidePageLoadError()
        showPageLoading()
        checkInViewModel.getAuthorCheckInData(
            checkInViewModel.todayYear,
            checkInViewModel.todayMonth,
            checkInViewModel.todayDay,
            withSelectToday = false
        )
    }

    /**
     * Works on local copies and never writes the view model's selection itself. For example,
     * 2023/12 forward gives 2024/1, 2023/1 back gives 2022/12, and 2022/10 back returns without
     * loading.
     */
    fun shiftMonth(isNext: Boolean) {
        var selectedYear = checkInViewModel.selectedYear
        var selectedMonth = checkInViewModel.selectedMonth

        if (isNext) {
            if (selectedMonth < 12) {
                selectedMonth++
            } else {
                selectedMonth = 1
                selectedYear++
            }
        } else {
            if (selectedYear == CHECK_IN_START_YEAR && selectedMonth == CHECK_IN_START_MONTH) {
                return
            }
            if (selectedMonth > 1) {
                selectedMonth--
            } else {
                selectedMonth = 12
                selectedYear--
            }
        }
        // Same hide, clear-error and show-loading sequence as loadData, run before requesting day
        // 1 of the new month.
        binding.contentView.isVisible = false
        hidePageLoadError()
        showPageLoading()
        // withSelectToday true selects today when the month shown is the current one; the initial
        // load in loadData passes today itself.
        checkInViewModel.getAuthorCheckInData(selectedYear, selectedMonth, 1, withSelectToday = true)
    }

    override fun onBackPressed() {
        // If the share fragment is showing, back closes only it; commitNowAllowingStateLoss
        // removes it at once, even after state has been saved.
        val shareFragment = supportFragmentManager.findFragmentByTag("share_fragment")
        if (shareFragment != null) {
            supportFragmentManager.beginTransaction().remove(shareFragment).commitNowAllowingStateLoss()
        } else {
            super.onBackPressed()
        }
    }
}
