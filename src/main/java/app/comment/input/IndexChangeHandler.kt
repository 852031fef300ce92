package app.comment.input

class IndexChangeHandler(private val dialog: CommentInputDialog) : (Int) -> Unit {
        override fun invoke(index: Int) {
            // Skips onKeyboardHeightChanged when the keyboard height is unchanged, so repeat
            // reports do nothing.
            if (dialog.keyboardHeight != index) {
            dialog.onKeyboardHeightChanged(index)
            }
        }

}
