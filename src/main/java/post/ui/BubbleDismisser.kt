/*
 * Dismisses the dialog held in contentAdapter. The Boolean is ignored.
 */
package post.ui

class BubbleDismisser(private val fragment: PostCreateFragment) : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
        fragment.contentAdapter?.dismiss()
    }

}
