/*
 * Keeps the detail screen's state across configuration changes as LiveData streams and plain
 * fields. It registers a StateSaver so that SavedStateHandle can include this model when saved
 * state is written.
 */
package contribution.aitool

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.writing.ActivityBookList
import api.writing.ContentSyncResponse
import api.writing.ContractResponse

class ContributionDetailViewModel(
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Built on first access only, through the factory, using lazy's default synchronized
     * initialization.
     */
    val aiToolHelper: AiToolHelper by lazy(AiToolHelperFactory())

    val loadingLiveData = MutableLiveData(false)
    var episodeLiveData = MutableLiveData<ContentSyncResponse>()
    var optimizeLiveData = MutableLiveData<ContractResponse>()
    var positionLiveData = MutableLiveData<Int>()
    val showDialogLiveData = MutableLiveData<Boolean>()
    val pendingLiveData = MutableLiveData(false)
    val selectedIdsLiveData = MutableLiveData<List<Int>>()
    @JvmField
    var workInfo: ActivityBookList.BookItem? = null
    var startIndex = 0
    var endIndex = 0
    /**
     * Stays -1 until a position is assigned.
     */
    var currentPosition = -1
    var hasRequested = false

    init {
        // The handle asks the StateSaver for a Bundle under this key whenever it saves state.
        savedStateHandle.setSavedStateProvider("KEY_CONTRIBUTION_DETAIL_BUNDLE", StateSaver(this))
        MutableLiveData(0)
    }
}
