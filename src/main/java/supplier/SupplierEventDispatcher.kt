/*
 * Delays a supplier's SDK init until one of three conditions is met: the shared init signal is
 * set, no other init is in progress, or a timeout passes. WaitingInit makes sure the callback runs
 * at most once, whichever condition comes first. The signal can also be set at startup from
 * configuration.
 */
package supplier

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.util2.AppContext
import app.util2.ConfigUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SupplierEventDispatcher {

    /**
     * Any posted value, true or false, releases every waiting caller.
     */
    @JvmField
    val initSignal = MutableLiveData<Boolean>()
    @JvmField
    var timeoutMillis: Long = 1000L
    /** Names of the suppliers whose SDK init is still running. */
    @JvmField
    val ongoingInits = mutableListOf<String>()

    /**
     * When "ad_setting.waiting_other_init" is anything but 1 (the default is 1), the signal is set
     * at once. Observers then fire as soon as they register.
     */
    init {
        val waitingOthers = ConfigUtil.getIntOrDefault(
            AppContext.application, "ad_setting.waiting_other_init", 1
        ) == 1
        if (!waitingOthers) {
            initSignal.value = true
        }
    }

    /**
     * Runs [onInit] once: on the init signal, when no other init is ongoing, or after a timeout.
     */
    fun waitingToInit(onInit: () -> Unit) {

        val waitingInit = WaitingInit(onInit)

        val observer = object : Observer<Boolean> {
            // The observer removes itself after its first value, so it never fires twice.
            override fun onChanged(v: Boolean) {
                waitingInit.finish("event")
                initSignal.removeObserver(this)
            }
        }
        initSignal.observeForever(observer)

        // Both the observer and this coroutine run on the main thread, so the initialized flag in
        // WaitingInit needs no locking.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            // The check runs 100 ms after the call. With the default timeout, the longest wait is
            // about 1100 ms.
            if (ongoingInits.size == 0) {
                waitingInit.finish("zero initOngoingCount")
                return@launch
            }
            delay(timeoutMillis)
            waitingInit.finish("timeout")
        }
    }

    class WaitingInit(private val onInit: () -> Unit) {

        private var initialized: Boolean = false

        /**
         * The first call runs onInit. Later calls from the other two triggers return without doing
         * anything.
         */
        fun finish(source: String) {
            if (initialized) {
                return
            }
            initialized = true
            {
                "realInit($source)"
            }
            onInit()
        }
    }
}
