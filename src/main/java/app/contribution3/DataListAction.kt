package app.contribution3

/**
 * Writes the received value unchanged into mutableTags, null included.
 */
class DataListAction(private val viewModel: TagFilterViewModel) : (Any?) -> Unit {
    override fun invoke(list: Any?) {
        viewModel.mutableTags.value = list
    }
}
