package app.contribution3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.writing.WriteRoomInfo

class DailyRankingCenterViewModel(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Plain field, not stored in the SavedStateHandle directly. It is null until assigned.
     */
    var writeRoomInfo: WriteRoomInfo? = null

    // ViewModel 在自己的 init 里注册此 key
    init {
        savedStateHandle.c("KEY_CONTRIBUTION_DAILY_RANKING_CENTER_BUNDLE", MyInfoStateSaver(this))
    }
}
