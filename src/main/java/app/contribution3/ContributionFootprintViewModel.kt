/*
 * Loads the author's footprint list page by page into LiveData that a screen observes.
 * loadFootprints sends a GET with a limit of 50 and the given page. On success it updates the
 * author info, then replaces the list or appends to it, depending on pageIndex. A failed response
 * sets errorLiveData, and completion clears loadingLiveData. reloadFootprints empties the list and
 * fetches page 0 again.
 */
package app.contribution3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.writing.SafeListLiveData
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.NetworkUtils
import renvitec.mobi.contribution.models.ContributionFootprintListModel

class ContributionFootprintViewModel(application: Application) : AndroidViewModel(application) {
    val loadingLiveData = MutableLiveData<Boolean>()
    @JvmField val loginRequiredLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    var authorInfoLiveData = MutableLiveData<ContributionFootprintListModel.AuthorInfo?>()

    val footprintItems =
        SafeListLiveData(arrayListOf<ContributionFootprintListModel.ContributionFootprintListItem>())

    /**
     * This decides only between replacing and appending. It is not advanced here, so callers must
     * keep it in step with the page number they pass.
     */
    var pageIndex = 0
    private val pageLimit = 50

    fun loadFootprints(pageNumber: Int?) {
        // When offline, no request is sent and the loading flag is left as it is. The
        // login-required flag is raised instead.
        if (!NetworkUtils.isOnline()) {
            loginRequiredLiveData.value = true
            return
        }
        RequestBuilder.Options().apply {
            withParam("limit", pageLimit)
            withParam("page", pageNumber)
        }.execute("GET", "/api/v2/novel/authorCourse/list", ContributionFootprintListModel::class.java).apply {
            successListener = RequestBuilder.ItemListener { result: ContributionFootprintListModel? ->
                val items = result?.data
                if (result != null && items != null) {
                    // A null author info leaves the previous value in place.
                    if (result.authorInfo != null) {
                        authorInfoLiveData.value = result.authorInfo
                    }
                    // With pageIndex 0, a fresh copy replaces the list. Otherwise the same list
                    // instance is extended and set again, so observers are notified.
                    if (pageIndex == 0) {
                        footprintItems.value = ArrayList(items)
                    } else {
                        footprintItems.value = footprintItems.value.apply { addAll(items) }
                    }
                }
            }
            completeListener = RequestBuilder.CompleteListener {
                loadingLiveData.value = false
            }
            responseListener = ApiRequests.ResponseListener { response, _, _ ->
                if (!ApiRequests.isSuccessResponse(response)) {
                    errorLiveData.value = true
                }
            }
        }
    }

    fun reloadFootprints() {
        val footprintItems = footprintItems.value
        // The current list is cleared in place and posted before page 0 is fetched. pageIndex is
        // not reset here.
        footprintItems.clear()
        this.footprintItems.postValue(footprintItems)
        loadFootprints(0)
    }
}
