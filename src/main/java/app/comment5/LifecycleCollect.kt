/*
 * Collects a Flow only while a LifecycleOwner is at least in the given state, which is STARTED by
 * default.
 */
package app.comment5

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.fiction.reader.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectWithLifeCycleOwner(
    lifecycleOwner: LifecycleOwner, withState: Lifecycle.State = Lifecycle.State.STARTED,
    callback: suspend (value: T) -> Unit
) {
    AppUtils.lifecycleFlow(lifecycleOwner).launch {
        with(lifecycleOwner.lifecycle) {
            // repeatOnLifecycle cancels collection when the lifecycle falls below withState and
            // restarts it when the lifecycle returns, so the flow is collected again each time.
            repeatOnLifecycle(withState) {
                collect {
                    callback.invoke(it)
                }
            }
        }
    }
}
