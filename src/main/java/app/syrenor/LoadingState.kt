/*
 * Process-wide loading state: a weak activity reference that does not keep the activity alive, the
 * flag LiveData, the pending job and the start time.
 */
package app.syrenor

import belnotra.BasePageActivity
import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job

object LoadingState {
    var loadingRef: WeakReference<BasePageActivity>? = null
    var loadingLiveData: MutableLiveData<Boolean?>? = null
    var loadingJob: Job? = null
    var loadingStartTime = 0L
}
