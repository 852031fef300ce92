/*
 * Builds and holds title and summary text views for a reader page, styled from the bound
 * PageModel, and exposes shared page metrics. Both create methods require pageModel, so bind (or
 * setting pageModel) must come first, and neither works after reset. Reset drops every held
 * reference and clears both callback caches. One lazily created helper and one metrics object are
 * shared through the companion.
 */
package app.feedback

import adcache.CacheManager
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.reader.typeface.ReaderTypefaceHelper
import app.reader2.PageModel
import java.util.Objects
import mobi.renvitec.module.dalmeria.horizontal.view.NovelTextView

class NovelTextHelper {

    var context: Context? = null
    var fragmentManager: FragmentManager? = null

    var pageModel: PageModel? = null

    var titleView: TextView? = null
    var summaryView: TextView? = null

    val titleCallbacks = CacheManager()
    val summaryCallbacks = CacheManager()

    var pageCharLimit: Int = 100

    fun createTitleView(context: Context): TextView {
        // Objects.requireNonNull throws NullPointerException with this message when pageModel is
        // unset, for example after reset.
        val viewModel: PageModel = Objects.requireNonNull<PageModel>(pageModel, "pageModel is empty")
        val titleTextView = NovelTextView(context)
        viewModel.let {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.textSize.toFloat())
            titleTextView.setLineSpacing(0f, it.fontScale)
            ReaderTypefaceHelper.applyTypeface(titleTextView, false)
        }
        return titleTextView
    }

    fun createSummaryView(context: Context): TextView {
        val viewModel: PageModel = Objects.requireNonNull<PageModel>(pageModel, "pageModel is empty")
        val summaryTextView = NovelTextView(context)
        viewModel.let {
            // The summary is 8 dip larger than the page text size, so a textSize of 18 gives 26
            // dip, limited to two lines with a trailing ellipsis.
            summaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (it.textSize + 8).toFloat())
            summaryTextView.setLineSpacing(0f, it.fontScale)
            summaryTextView.maxLines = 2
            summaryTextView.ellipsize = TextUtils.TruncateAt.END
            ReaderTypefaceHelper.applyTypeface(summaryTextView, true)
        }
        return summaryTextView
    }

    /**
     * Clears context, fragment manager, model and both views, then empties both callback caches,
     * so the helper must be bound again before use.
     */
    fun reset() {
        val lazyMessage = { "ViewHelper.internalClear" }
        context = null
        fragmentManager = null
        pageModel = null
        titleView = null
        summaryView = null
        titleCallbacks.destroyMatching(null)
        summaryCallbacks.destroyMatching(null)
    }

    fun bind(context: Context, model: PageModel, fm: FragmentManager) {
        // A new context discards all held views and both caches first. The same context keeps the
        // caches and only overwrites the fields below.
        if (this.context != context) {
            reset()
        }
        this.context = context
        pageModel = model
        fragmentManager = fm
        titleView = createSummaryView(context)
        summaryView = createTitleView(context)
        // A third of the usable height with integer division, so 900 gives 300 and 901 also gives
        // 300.
        pageCharLimit = (model.usableHeight / 3)
    }

    /**
     * Pixel sizes measured once from a laid-out sample item. TextMeasureListener fills them, and a
     * positive totalHeight marks them as already measured.
     */
    class PageMetrics {
        var totalHeight: Int = 0
        var contentWidth: Int = 0
        var titleHeight: Int = 0
        var footerHeight: Int = 0
        var maxContentHeight: Int = 0
    }

    companion object {
        /**
         * Public, so reading instanceLazy directly reaches the same single helper that instance
         * returns.
         */
        val instanceLazy = lazy { NovelTextHelper() }

        private val metricsLazy: Lazy<PageMetrics> = lazy { PageMetrics() }

        fun metrics(): PageMetrics = metricsLazy.value

        fun instance(): NovelTextHelper {
            return instanceLazy.value
        }
    }
}
