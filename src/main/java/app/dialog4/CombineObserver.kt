/*
 * Recomputes the combined Boolean from every source's current value whenever any source emits,
 * ignoring the emitted value itself.
 */
package app.dialog4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombineObserver(
    private val result: MediatorLiveData<Boolean>,
    private val compute: (List<Boolean?>) -> Boolean,
    private val source: Array<out LiveData<Boolean>>
) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        result.value = compute.invoke(source.map { it.value })
    }
}
