/*
 * Backs a screen that pages through fans-name entries and sets a chosen name on a piece of
 * content. requireContributions loads pages into the fansNames LiveData and keeps calling itself
 * until at least 10 items are present or the server reports no more pages. The paging state
 * (nextPage, hasMore) and loadJob are shared between loading and submit. After a successful
 * submit, that state is reset and the list is reloaded from page 0.
 */
package app.contribution3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.ApiRequests
import app.util2.SuspendHttpClient.ContinuationCallback
import app.util2.ResponseCallback2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import renvitec.mobi.contribution.models.ContributionFansNameItemModel
import renvitec.mobi.contribution.models.ContributionFansNameListModel
import renvitec.mobi.contribution.models.ContributionSetFansNameResultModel

class ContributionEditFansNameViewModel : ViewModel() {

    /**
     * Tracks the newest page load, so that load-more calls can detect a request already in flight.
     */
    @Volatile
    private var loadJob: Job? = null
    /**
     * Page to request next. The server's nextPage is stored here, and 0 means start again from the
     * first page.
     */
    var nextPage: Int = 0
    /**
     * Becomes false once the server returns nextPage <= 0, which stops every later load until
     * submit resets it.
     */
    var hasMore: Boolean = true

    private val mutableFansNames = MutableLiveData<List<ContributionFansNameItemModel>>(emptyList())
    /**
     * Public and mutable, so callers can set the selection directly. Loads only replace it with a
     * matching fresh item or clear it on error.
     */
    val mutableSelectedFansName = MutableLiveData<ContributionFansNameItemModel?>(null)
    val mutableFansNameText = MutableLiveData("")
    private val mutableLoading = MutableLiveData(false)
    private val mutableError = MutableLiveData(false)

    val fansNames: LiveData<List<ContributionFansNameItemModel>> = mutableFansNames
    val selectedFansName: LiveData<ContributionFansNameItemModel?> = mutableSelectedFansName
    val fansNameText: LiveData<String> = mutableFansNameText
    val loading: LiveData<Boolean> = mutableLoading
    val error: LiveData<Boolean> = mutableError

    /**
     * The page defaults to nextPage, read at call time. forceLoadMore skips the in-flight check
     * below.
     */
    fun requireContributions(
        page: Int = nextPage,
        isLoadMore: Boolean = false,
        forceLoadMore: Boolean = false
    ) {
        val size = mutableFansNames.value?.size ?: 0
        // Parsed as (size >= 10 && !isLoadMore) || !hasMore. For example, with 12 items loaded, a
        // non-load-more call stops here, and once hasMore is false every call stops here.
        if (size >= 10 && !isLoadMore || !hasMore) {
            mutableLoading.value = false
            return
        }
        // A load-more call returns without a new request while loadJob is still running, unless it
        // is forced.
        if (isLoadMore && !forceLoadMore) {
            val currentJob = loadJob
            if (
                currentJob != null &&
                currentJob.isActive &&
                !currentJob.isCancelled &&
                !currentJob.isCompleted
            ) {
                return
            }
        }

        loadJob = viewModelScope.launch {
            mutableLoading.value = true
            // Any exception from the request ends up in getOrElse. A null response, and the null
            // produced after an error, both fall through to the run block, which stops loading and
            // ends the coroutine.
            val response = runCatching {
                suspendCoroutine<ContributionFansNameListModel?> { continuation ->
                    ApiRequests.getJson(
                        "/api/v2/renvitec-api/contentFansRanking/fansNameList",
                        mapOf("page" to page.toString()),
                        ResponseCallback2(continuation),
                        ContributionFansNameListModel::class.java
                    )
                }
            }.getOrElse {
                // On failure the list is emptied and the selection dropped, and error is raised
                // for the view.
                mutableFansNames.postValue(emptyList())
                mutableLoading.value = false
                mutableSelectedFansName.value = null
                mutableError.value = true
                null
            } ?: run {
                mutableLoading.value = false
                return@launch
            }

            // Reached only with a non-null response, so any earlier error flag is cleared.
            mutableError.postValue(false)

            if (response.data.isNotEmpty()) {
                // Posts a new list: the current value with this page appended. Entries are not
                // de-duplicated by id.
                mutableFansNames.postValue(ArrayList<ContributionFansNameItemModel>().apply {
                    mutableFansNames.value?.let { addAll(it) }
                    addAll(response.data)
                })
            }
            // Swaps the selection for the item with the same id from this page, so the selection
            // holds the fresh object.
            mutableSelectedFansName.value?.also { currentSelected ->
                response.data.firstOrNull { fansNameItem ->
                    fansNameItem.id == currentSelected.id
                }?.also { matchedItem ->
                    mutableSelectedFansName.value = matchedItem
                }
            }
            nextPage = response.nextPage
            // A nextPage of 0 or less marks the last page.
            hasMore = response.nextPage > 0

            // Keep loading further pages until at least 10 items are present
            if (hasMore && (mutableFansNames.value?.size ?: 0) < 10) {
                // Passes forceLoadMore as true only when this page was empty.
                requireContributions(
                    response.nextPage,
                    isLoadMore,
                    response.data.isEmpty()
                )
            } else if (response.data.isNotEmpty()) {
                // Enough items, or no more pages, after a page that had data, so loading ends
                // here.
                mutableLoading.value = false
            } else {
                // The page was empty, and there are no more pages or the list already has 10
                // items. For example, a final empty page with nextPage 0 sets hasMore to false,
                // and this call then hits the !hasMore guard, which clears loading.
                requireContributions(
                    response.nextPage,
                    isLoadMore,
                    response.data.isEmpty()
                )
            }
        }
    }

    /**
     * Posts contentId and fansName, then reports the outcome through callback. The server message
     * is used first, with successText or failedText as the fallback.
     */
    fun submit(
        contentId: Int,
        fansName: String,
        callback: (success: Boolean, message: String) -> Unit,
        failedText: String,
        successText: String
    ) {
        viewModelScope.launch {
            mutableLoading.value = true
            // A single-value flow, so that catch can handle any exception raised while the request
            // is made.
            flow {
                val response =
                    suspendCoroutine<ContributionSetFansNameResultModel?> { continuation ->
                        ApiRequests.postWithParams(
                            "/api/v2/renvitec-api/contentFansRanking/setFansName",
                            emptyMap<String, String>(),
                            mapOf(
                                "content_id" to contentId.toString(),
                                "fans_name" to fansName
                            ),
                            ContinuationCallback(
                                continuation,
                                ContributionSetFansNameResultModel::class.java
                            ),
                            ContributionSetFansNameResultModel::class.java
                        )
                    }
                emit(response)
            }
                .catch {
                    mutableLoading.value = false
                    // A thrown error reports failure with its message, or with failedText if it
                    // has none.
                    callback.invoke(false, it.message ?: failedText)
                }
                .collect { response ->
                    val isSuccess = ApiRequests.isSuccessResponse(response)
                    if (isSuccess) {
                        // Resets paging and empties the list, so the next call passes the size
                        // guard. Its default page then reads the just-reset nextPage of 0.
                        hasMore = true
                        nextPage = 0
                        mutableFansNames.value = emptyList()
                        requireContributions(isLoadMore = false, forceLoadMore = false)
                    } else {
                        mutableLoading.value = false
                    }
                    callback.invoke(
                        isSuccess,
                        response?.message ?: if (isSuccess) successText else failedText
                    )
                }
        }
    }
}
