package callbacks

/**
 * Closes the editor whatever the dialog result.
 */
class DialogResultCallback(
    private val owner: NovelDraftEditStrategy,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        owner.state.closeSignal.value = true
    }
}
