package topics

import androidx.lifecycle.b
import com.google.common.util.concurrent.ListenableFuture
import app.topics.a_2
import app.topics.b_2
import app.topics.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsManagerFutures {
    class Api33Ext4JavaImpl(val a: d_2) : TopicsManagerFutures() {
        fun getTopicsAsync(request: a_2): ListenableFuture<b_2> {
            // runs the suspending request and exposes the Deferred as a ListenableFuture
            return CoroutineScope(Dispatchers.Main).async {
                a.b(request)
            }.b()
        }
    }
}
