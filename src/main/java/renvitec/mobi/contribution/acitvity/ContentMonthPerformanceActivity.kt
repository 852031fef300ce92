package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import api.writing.ActivityBookList
import app.callbacks3.PagedResponse
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.recylerview.ThemeRecyclerView
import mobi.renvitec.widget.textview.MTypefaceTextView
import renvitec.mobi.renvitec_contribution.databinding.ActivityContentMonthPerformanceBinding

/**
 * A work's performance this month: the month's time range over a pull-to-refresh list of works.
 * Its load results arrive through the shared callbacks (ListenerDispatcher kind 6 shows the time
 * range of the loaded page, RefreshConsumer takes the error), which stop the refresh indicator.
 */
class ContentMonthPerformanceActivity : BasePageActivity() {

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }

    /** The page data that the shared callbacks read. */
    class PerformanceViewModel : ViewModel() {
        @JvmField
        var pageData: PagedResponse<ActivityBookList.BookItem>? = null
    }

    lateinit var binding: ActivityContentMonthPerformanceBinding

    val viewModel: PerformanceViewModel by viewModels()

    @JvmField
    val timeRangeTextView = lazy { binding.summaryTextView }

    fun getRefreshLayout(): SwipeRefreshPlus = binding.swipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_month_performance)
        binding = ActivityContentMonthPerformanceBinding(
            findViewById<ConstraintLayout>(R.id.c4g),
            findViewById<NavBarWrapper>(R.id.ld),
            findViewById<SwipeRefreshPlus>(R.id.c5e),
            findViewById<ThemeRecyclerView>(R.id.bsf),
            findViewById<MTypefaceTextView>(R.id.summaryTextView)
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }
}
