package app.syrenor

import belnotra.BasePageActivity
import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference
import app.coroutine2.m1_2

object LoadingState {
    /**
     * Held weakly so this reference does not keep the activity from being collected.
     */
    var loadingRef: WeakReference<BasePageActivity>? = null
    var loadingLiveData: MutableLiveData<Boolean?>? = null
    var loadingJob: m1_2? = null
    var loadingStartTime = 0L
}
