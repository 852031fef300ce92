/*
 * Holds a GameCenterRepository for its click extension, plus a serviceRunning string LiveData.
 */
package app.gamecenter.viewmodel

import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
import gamecenter.GameCenterRepository

class GameCenterGameViewModel(
    val repository: GameCenterRepository
) : BaseViewModel() {

    val serviceRunning = MutableLiveData<String>()
}
