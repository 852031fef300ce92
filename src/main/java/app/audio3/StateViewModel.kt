package app.audio3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.h0_2

import app.model2.EpisodeListResponse

class StateViewModel : ViewModel() {
    val data = h0_2<EpisodeListResponse>()

    /**
     * Starts at 0 until set. It is a plain field, not observable.
     */
    var lastTime = 0L
}
