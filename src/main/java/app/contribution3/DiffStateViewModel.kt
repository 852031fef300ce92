/*
 * Tracks which of three diff states the screen is in; state is a read-only view of mutableState,
 * and updateState sets it synchronously, so call it on the main thread.
 */
package app.contribution3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DiffStateViewModel : ViewModel() {

    val mutableState = MutableLiveData<DiffState>()
    val state: LiveData<DiffState> = mutableState

    fun updateState(newState: DiffState) {
        val logMessage = { "updateState: from ${mutableState.value} to $newState" }
        mutableState.value = newState
    }

    enum class DiffState {
        Normal,
        ShowDiffDialog,
        PreviewFromDiff
    }
}
