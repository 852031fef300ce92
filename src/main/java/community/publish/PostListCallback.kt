/*
 * Submits each incoming list to the fragment's image adapter; nothing happens while no adapter
 * exists.
 */
package community.publish

class PostListCallback(private val fragment: ImagePublishFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val updatedList = p1 as List<Any?>
        fragment.run {
            val adapter = imageAdapter
            if (adapter != null) {
                // A new list is built so the adapter never receives the caller's instance.
                val newList = mutableListOf<Any?>()
                newList.addAll(updatedList)
                adapter.contentAdapter.submitList(newList)
            }
        }
    }
}
