package viewmodel3

import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
import app.level.ExpRecordResponse
import userlevel.LevelType

class SharePanelViewModel : BaseViewModel() {
    val items = MutableLiveData<List<ExpRecordResponse.ExpRecord>>()
    val label = MutableLiveData<String>()
    /**
     * Starts at NormalLevel until a caller assigns another level.
     */
    var level = LevelType.NormalLevel

    /**
     * An empty record list: posts an empty batch, on which the history page shows its empty view.
     */
    fun onEmpty() {
        items.value = emptyList()
    }
}
