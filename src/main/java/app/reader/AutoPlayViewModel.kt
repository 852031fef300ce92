/*
 * Holds reader auto-play state as LiveData: the panel play state, an enabled flag and a step
 * counter. The enabled flag starts as the negation of a stored "closed" flag that defaults to
 * true, so auto-play starts off when nothing is stored.
 */
package app.reader

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.coins.PanelState
import app.util2.PrefsUtil

open class AutoPlayViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * 标记播放状态
     */
    val playState = MutableLiveData(PanelState.Idle)
    val autoPlayEnabled = MutableLiveData(!PrefsUtil.getBoolean2("SP_KEY_AUTO_PLAY_CLOSED", true))
    val autoPlayStep = MediatorLiveData<Int>().apply {
        value = 0
        // Resets the step to 0 whenever auto-play is switched off.
        addSource(autoPlayEnabled) { if (!it) value = 0 }
    }
}
