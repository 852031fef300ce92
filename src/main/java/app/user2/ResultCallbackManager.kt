/*
 * Holds one weakly referenced Boolean callback in a single lazily created instance. Construction
 * posts a task to the main thread that observes UserManager.userLiveData forever. Each emission
 * runs ResultCallbackObserver, which on a non-null user calls the callback with true and clears
 * it. So each callback set through setCallback fires at most once.
 */
package app.user2

import app.callback4.ResultCallback
import app.core2.UserManager
import handler.WorkerHelper
import java.lang.ref.WeakReference

class ResultCallbackManager {
    /**
     * Held weakly, so if the callback is garbage-collected before a user arrives, nothing is
     * delivered.
     */
    var callback: WeakReference<ResultCallback<Boolean>>? = null

    init {
        // Registration goes through the main thread because LiveData.observeForever must be called
        // there.
        WorkerHelper.runOnMainThread(ResultObserverRegistrar(this))
    }

    class ResultObserverRegistrar(private val manager: ResultCallbackManager) : () -> Unit {
        override fun invoke() {
            UserManager.userLiveData.observeForever {
                ResultCallbackObserver(manager)(it)
            }
        }
    }

    fun setCallback(f: ResultCallback<Boolean>) {
        // Replaces any callback that has not fired yet.
        this.callback = WeakReference(f)
    }

    companion object {

        val NULL_INSTANCE: ResultCallbackManager? = null

        /**
         * SYNCHRONIZED ensures concurrent first accesses create only one manager.
         */
        private val instanceLazy: kotlin.Lazy<ResultCallbackManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, ResultCallbackManagerFactory)

        @JvmStatic
        val instance: ResultCallbackManager
            get() {
                return instanceLazy.value
            }

    }

    private object ResultCallbackManagerFactory : () -> ResultCallbackManager {
        override fun invoke(): ResultCallbackManager {
            return ResultCallbackManager()
        }
    }
}
