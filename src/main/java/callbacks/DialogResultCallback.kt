/*
 * Ignores its argument and raises closeSignal on the owner's state.
 */
package callbacks

class DialogResultCallback(
    private val owner: NovelDraftEditStrategy,
) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) {
        owner.state.closeSignal.value = true
    }
}
