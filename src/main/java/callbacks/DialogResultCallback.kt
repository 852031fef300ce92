package callbacks

/**
 * Closes the editor whatever the dialog result.
 */
class DialogResultCallback(
    private val owner: NovelDraftEditStrategy,
) : m9.l_2<Boolean, Unit> {
    override fun invoke(p0: Boolean) {
        owner.state.closeSignal.value = true
    }
}
