/*
 * Loads one character's info and its paged tag list, both keyed by characterId. Callers set
 * characterId before calling fetchRoleInfo or collecting pager. The info result goes to roleInfo
 * on success, and to loadFailed when the response is null or the request throws.
 */
package beldavik.role

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.coroutine.BaseViewModel
import app.coroutine.UiState
import app.diagnostics2.PagedSource
import app.util2.ApiRequests
import kotlinx.coroutines.suspendCancellableCoroutine

class RoleInfoViewModel : BaseViewModel() {

    private val state by lazy { RoleInfoDefaults() }
    /**
     * This is sent as "-1" if left unset.
     */
    var characterId: Int = -1
    private val mutableRoleInfo= MutableLiveData<RoleInfoResponse.RoleInfo>()
    val roleInfo: LiveData<RoleInfoResponse.RoleInfo> = mutableRoleInfo

    private val tagListPath= "/api/v2/novel/fictions/characterTagList"
    val tagSavePath= "/api/v2/novel/fictions/characterTagSave"

    val loadFailed= MutableLiveData<Boolean>()


    @JvmField val saveResult= MutableLiveData<Boolean>()

    /**
     * Each new paging source reads characterId when the pager creates it, so a refresh after
     * changing the id loads the new character's tags. Pages hold 20 tags, and the next page loads
     * when the list is within 10 items of the end.
     */
    val pager by lazy {
        Pager(config = PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
            pagingSourceFactory = {
                PagedSource(
                    tagListPath,
                    RoleTagResponse::class.java,
                    mutableMapOf("character_id" to characterId.toString()),
                    false
                )
            })
    }

    fun fetchRoleInfo(){
        launchUI(UiState(isShowLoadingView = true), block = {
            // the request callback resumes the coroutine with the loaded role info
            val info = suspendCancellableCoroutine<RoleInfoResponse.RoleInfo?> { continuation ->
                ApiRequests.get(
                    "/api/v2/novel/fictions/characterInfo",
                    hashMapOf("character_id" to characterId.toString()),
                    RoleInfoContinuation(continuation),
                    RoleInfoResponse::class.java
                )
            }
            if (info != null) {
                mutableRoleInfo.setValue(info)
            }else{
                // A null info also counts as a failure, so each fetch ends in either roleInfo or
                // loadFailed being set.
                loadFailed.setValue(true)
            }
        }, onError = {
            loadFailed.setValue(true)
        })
    }

}
