package renvitec.function.search.fragment

import app.adapters.SearchResultAdapter
import app.dialog3.ReportTitleCallback
import app.util2.ApiRequests
import java.util.LinkedHashMap

class SearchResultListener(private val fragment: SearchResultFragment) : SearchResultAdapter.SearchListener{
    override fun setDividerVisible(isVisible: Boolean) {
    }

    /**
     * Reports the current keyword as a content title. The reply goes to worksViewModel through
     * ReportTitleCallback.
     */
    override fun onMoreClick() {
        val viewModel = fragment.worksViewModel
        val keyword = fragment.searchData.keyword
        val callback = ReportTitleCallback(viewModel)
        // Report the searched title
        val params: MutableMap<String, String> = LinkedHashMap()
        params["title"] = keyword
        ApiRequests.request("POST", "/api/content/reportContentTitle", null, params, callback)
    }

    override fun onTopicTabSelected() {
        // 跳转至作品话题结果页
        // Jump to topics result page
        fragment.tabListener?.showTopicTab()
    }

    override fun onWorksTabSelected() {
        // 跳转至作品帖子结果页
        // Jump to community result page
        fragment.tabListener?.showPostTab()
    }
}
