package app.comment.input

class IndexChangeHandler(private val dialog: CommentInputDialog) : kotlin.jvm.functions.Function1<Int, Unit> {
        override fun invoke(index: Int) {
            // Skips updateIndex when the index is unchanged, so repeat reports do nothing.
            if (dialog.currentIndex != index) {
            dialog.updateIndex(index)
            }
        }

}
