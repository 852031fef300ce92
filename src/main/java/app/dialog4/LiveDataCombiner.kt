package app.dialog4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Combines boolean LiveData sources into one that is true while any source holds true.
 */
object LiveDataCombiner {
    /**
     * Result is true while at least one source holds true, and it is recomputed whenever any
     * single source changes.
     */
    @JvmStatic
    fun combine(vararg datas: LiveData<Boolean>): LiveData<Boolean> {
        // Sources that have no value yet count as not true.
        val combineMap: (List<Boolean?>) -> Boolean = AllTrueCheck
        val result = MediatorLiveData<Boolean>()
        // Every observer gets the whole array, so any change re-reads all sources.
        datas.forEach { source ->
            result.addSource(
                source,
                CombineObserver(
                    result,
                    compute = combineMap,
                    source = datas
                )
            )
        }
        return result
    }

    /** True when the list holds at least one true value. */
    object AllTrueCheck : (List<Boolean?>) -> Boolean {
        override
        fun invoke(values: List<Boolean?>) = values.any { it == true }
    }

}
