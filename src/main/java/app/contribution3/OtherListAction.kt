/*
 * Publishes any value it is given as the filtered genre list; null clears the list, and a value
 * that is not a List throws ClassCastException.
 */
package app.contribution3

class OtherListAction(private val viewModel: TagFilterViewModel) : (Any?) -> Unit {
    override fun invoke(list: Any?) {
        @Suppress("UNCHECKED_CAST")
        viewModel.mutableFilteredTags.value = list as List<api.writing.WorkDetailResult.Genre>?
    }
}
