/*
 * Rebuilds the owner's whole merged value from every registered source and ignores the value that
 * triggered it. A required source adds its list items, or nothing if its value is not a list. Any
 * other source adds its single value, and nulls are dropped.
 */
package app.dialog4


class MergeSourcesAction(private val owner: MergedSourceLiveData) : Function1<Any?, Unit> {
    override fun invoke(any: Any?) {
        val result = mutableListOf<Any?>()
        owner.sources.forEach { entry ->
            val value =
                if (entry.required) (
                    entry.source.value as? List<*>
                    ) ?: emptyList<Any?>() else listOf(entry.source.value)
            result.addAll(value)
        }
        owner.value = result.filterNotNull()
    }
}
