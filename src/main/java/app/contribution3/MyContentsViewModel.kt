/*
 * Keeps the user's content list and the checked subset. fetchMyContents requests every online
 * content for one content id and language, passing the response to ResultHandler.
 * refreshContentList copies all items into the selection and publishes their works. The id and
 * count helpers read contents or selectedContents in list order.
 */
package app.contribution3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.writing.ActivityBookList
import app.contribution.SelectWorkData
import app.util2.ApiRequests

open class MyContentsViewModel(app: Application) : AndroidViewModel(app) {
    val contentsLiveData = MutableLiveData<List<SelectWorkData>>()
    var contents = mutableListOf<SelectWorkData>()     // 原始数据
    var selectedContents = mutableListOf<SelectWorkData>()  // 勾选的内容
    @JvmField var contentItemsLiveData = MutableLiveData<List<ActivityBookList.BookItem>>()

    var lastLanguage: String? = null
    var lastContentId: Int? = null

    // 更新列表和勾选项
    fun refreshContentList(selectAll: Boolean) {
        // 全选则默认全部勾选
        if (selectAll) {
            // Only selectAll does anything; a false call leaves the selection and LiveData
            // unchanged. Clearing first keeps items from earlier calls from being duplicated.
            selectedContents.clear()
            selectedContents.addAll(contents)
            // postValue lets this run from any thread.
            contentItemsLiveData.postValue(contents.map {
                it.contributionWork
            })
        }
    }

    // 获取我的内容
    fun fetchMyContents(contentIdOnline: String?, language: String?) {
        // The safe call yields null for a null id, and "!= false" treats null and true alike, so a
        // null or empty id returns without a request.
        if (contentIdOnline?.isNullOrEmpty() != false) return
        @Suppress("UNCHECKED_CAST")
        val callback = ResultHandler(this, 0) as ApiRequests.ResponseListener<ActivityBookList>
        val params = HashMap<String, String?>()
        params["type"] = "2"
        params["page"] = "0"
        // Page 0 with limit 10000 asks for the whole list in one request.
        params["limit"] = "10000"
        params["language"] = language
        params["content_id_online"] = contentIdOnline
        params["is_online"] = "1"
        params["order"] = "create"
        ApiRequests.getJson("/api/contribution/myContents", params, callback, ActivityBookList::class.java)
    }

    // 获取作品ID
    fun getContentId(): String {
        // Ids 5 and 9 give "5, 9"; an empty selection gives an empty string, and a null id appears
        // as "null".
        return selectedContents.joinToString(separator = ", ") { it.contributionWork.contentIdOnline.toString() }
    }

    // 获取作品ID
    fun getContentIds(): List<Int?> {
        // Covers all contents, not only the selection, and keeps null ids.
        return contents.map { it.contributionWork.contentIdOnline }
    }

    // 获取作品总数量
    fun getContentCount(): Int {
        return contents.count()
    }
}
