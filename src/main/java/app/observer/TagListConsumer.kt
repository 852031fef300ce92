/*
 * Passes a non-null tag list to the TagAdapter; a null list is ignored.
 */
package app.observer

class TagListConsumer(private val tagAdapter: TagAdapter) : Function1<List<String>?, Unit> {
    override fun invoke(rawList: List<String>?) {
        if (rawList != null) {
            tagAdapter.setData(rawList)
        }
    }
}
