package renvitec.function.search.fragment

import app.adapters.SearchResultAdapter
import app.util2.ApiRequests
import com.alibaba.fastjson.JSONObject
import java.util.LinkedHashMap

class SearchResultListener(private val fragment: SearchResultFragment) : SearchResultAdapter.SearchListener{
    override fun setDividerVisible(isVisible: Boolean) {
    }

    /**
     * Reports the current keyword as a content title. Any reply, whatever it holds, posts true to
     * worksViewModel's loading, which disables the report buttons.
     */
    override fun onMoreClick() {
        val viewModel = fragment.worksViewModel
        val keyword = fragment.searchData.keyword
        val callback = ApiRequests.ResponseListener<JSONObject> { _, _, _ ->
            viewModel.mutableLoading.postValue(true)
        }
        // Report the searched title
        val params: MutableMap<String, String> = LinkedHashMap()
        params["title"] = keyword
        ApiRequests.request("POST", "/api/content/reportContentTitle", null, params, callback, JSONObject::class.java)
    }

    override fun onTopicTabSelected() {
        // 跳转至作品话题结果页
        // Jump to topics result page
        fragment.tabListener?.showTopicTab()
    }

    override fun onWorksTabSelected() {
        // 跳转至作品帖子结果页
        // Jump to the works result page
        fragment.tabListener?.showPostTab()
    }
}
