/*
 * Holds the player's state: the chosen detail result, a playback length and a LiveData that
 * publishes the built drawing board.
 */
package app.slideshow

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import slideshow.layer.GlSurfaceObserver
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

class EffectPlayerViewModel(application: Application) : AndroidViewModel(application) {

    var valroDexDetailResult: ValroDexDetailResultModel? = null

    /**
     * Passed as the duration when the board is built from a template.
     */
    var durationMs = 15000L

    val drawingBoard = MutableLiveData<GlSurfaceObserver>()

}
