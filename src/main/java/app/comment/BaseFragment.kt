package app.comment

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import app.nav.PageInfoHolder
import mobi.renvitec.common.event.EventReporter

/**
 * Base of the app's page fragments. A fragment reports itself as a page through getPageInfo, and
 * the hosting page calls the open hooks below (scroll to top, refresh, show) on the fragment it
 * holds; a fragment without a list or data keeps the defaults.
 */
abstract class BaseFragment : Fragment(), PageInfoHolder {

    /**
     * The name is the simple class name. "page_name" in the arguments replaces it whenever the key
     * is present, and an "url" argument adds its query values as params.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = PageInfoHolder.PageInfo(javaClass.simpleName)
        arguments?.let { args ->
            pageInfo.setUrl(args.getString("url"))
            if (args.containsKey("page_name")) {
                pageInfo.name = args.getString("page_name")
            }
        }
        return pageInfo
    }

    /**
     * Whether the fragment's content is scrolled to its start. A fragment without a scrolling
     * list is always at the top.
     */
    open fun isAtTop(): Boolean = true

    /** Scrolls the fragment's list back to its first item; nothing to scroll by default. */
    open fun scrollToTop() {}

    /** Reloads the page's data, as a pull-to-refresh does; no data by default. */
    open fun refreshPage() {}

    open fun refreshData() {}

    open fun reloadData() {}

    /** Refreshes once the list has been laid out. */
    open fun refreshAfterLayout() {}

    /** Lays the fragment's list out again, after its size or columns changed. */
    open fun relayoutList() {}

    /** Brings the views up to date with the fragment's current state. */
    open fun updateView() {}

    /** Called when the fragment's page becomes the one shown (a tab or pager selection). */
    open fun onPageShown() {}

    /** Shows the hosting page's loading dialog; a host that is not a BasePageActivity has none. */
    fun showLoadingDialog(cancelable: Boolean, altStyle: Boolean) {
        (activity as? belnotra.BasePageActivity)?.showLoadingDialog(cancelable, altStyle)
    }

    /** Hides the hosting page's loading dialog. */
    fun hideLoadingDialog() {
        (activity as? belnotra.BasePageActivity)?.hideLoadingDialog()
    }

    /** Called when the fragment becomes visible to the user again. */
    open fun onVisible() {}

    /** The page event the fragment reports next: "PageEnter" once it has been left. */
    var pageEvent: String = "PageEnter"

    /** Uptime of the last reported enter; 0 while the page is not entered. */
    private var pageEnterTime = 0L

    /** Reports the fragment's page as entered (page_enter) and starts timing the visit. */
    fun reportPageEnter() {
        if (pageEvent != "PageEnter") return
        pageEvent = "PageLeave"
        pageEnterTime = SystemClock.uptimeMillis()
        val params = Bundle()
        params.putSerializable("PAGE_INFO", getPageInfo())
        EventReporter.report(context, "page_enter", params)
    }

    /** Reports the fragment's page as left (page_destroy) with the time since the enter. */
    fun reportPageLeave() {
        if (pageEnterTime <= 0) return
        pageEvent = "PageEnter"
        val duration = SystemClock.uptimeMillis() - pageEnterTime
        pageEnterTime = 0
        val params = Bundle()
        params.putSerializable("PAGE_INFO", getPageInfo())
        params.putString("duration", duration.toString())
        EventReporter.report(context, "page_destroy", params)
    }
}
