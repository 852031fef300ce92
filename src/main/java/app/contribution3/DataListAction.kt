/*
 * Publishes any value it is given as the full genre list; null clears the list, and a value that
 * is not a List throws ClassCastException.
 */
package app.contribution3

class DataListAction(private val viewModel: TagFilterViewModel) : (Any?) -> Unit {
    override fun invoke(list: Any?) {
        @Suppress("UNCHECKED_CAST")
        viewModel.mutableTags.value = list as List<api.writing.WorkDetailResult.Genre>?
    }
}
