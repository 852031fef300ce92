/*
 * Exposes the suspending topics request of a TopicsManagerImplCommon as a Guava ListenableFuture.
 */
package topics

import app.future.asListenableFuture
import com.google.common.util.concurrent.ListenableFuture
import app.topics.TopicsManagerImplCommon
import app.topics.TopicsRequest
import app.topics.TopicsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsManagerFutures {
    class Api33Ext4JavaImpl(val a: TopicsManagerImplCommon) : TopicsManagerFutures() {
        /**
         * Each call creates its own scope with no parent job and starts the coroutine on
         * Dispatchers.Main.
         */
        fun getTopicsAsync(request: TopicsRequest): ListenableFuture<TopicsResult> {
            // runs the suspending request and exposes the Deferred as a ListenableFuture
            return CoroutineScope(Dispatchers.Main).async {
                a.getTopics(request)
            }.asListenableFuture()
        }
    }
}
