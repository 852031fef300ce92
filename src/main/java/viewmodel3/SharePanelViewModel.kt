package viewmodel3

import androidx.lifecycle.h0_2
import app.coroutine.BaseViewModel
import app.level.ExpRecordResponse
import userlevel.LevelType

class SharePanelViewModel : BaseViewModel() {
    val items = h0_2<List<ExpRecordResponse.ExpRecord>>()
    val label = h0_2<String>()
    /**
     * Starts at NormalLevel until a caller assigns another level.
     */
    var level = LevelType.NormalLevel
}
