/*
 * Callback that casts its argument to Boolean, then dismisses the fragment's presenter if set.
 */
package community.publish

class DismissDialogCallback(private val fragment: ImagePublishFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as Boolean
        fragment.run {
            presenter?.dismiss()
        }
    }
}
