package app.contribution3

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.writing.WriteRoomInfo

class DailyRankingCenterViewModel(
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Plain field, not stored in the SavedStateHandle directly. It is null until assigned.
     */
    var writeRoomInfo: WriteRoomInfo? = null

    // ViewModel 在自己的 init 里注册此 key. After recreation ContributionDialogFragment reads
    // writeRoomInfo back from this bundle.
    init {
        savedStateHandle.setSavedStateProvider("KEY_CONTRIBUTION_DAILY_RANKING_CENTER_BUNDLE") {
            bundleOf("KEY_MY_INFO_REQUEST_STATUS_MODEL" to writeRoomInfo)
        }
    }
}
