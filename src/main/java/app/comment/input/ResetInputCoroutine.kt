/*
 * Runs after a successful send. It reports true through dismissCallback even when the binding is
 * null. Only while the binding exists does it empty and unfocus the edit text, clear the stickers,
 * hide the keyboard and dismiss the dialog.
 */
package app.comment.input

import app.events.tasks.EventTask
import app.util2.KeyboardUtils
import handler.MainThread

    /**
     * Clears and closes the comment input once a comment was sent.
     */
    class ResetInputCoroutine(
        private val dialog: CommentInputDialog
    ) {

        suspend operator fun invoke() {

            dialog.dismissCallback?.invoke(true)


            dialog.binding?.let { binding ->

                binding.commentEditText.setText("")
                binding.commentEditText.clearFocus()

                dialog.getStickerAdapter().clear()

                KeyboardUtils.hideKeyboard(binding.root)

                dialog.dismiss()

                MainThread
                    .newHandler()
                    .post(EventTask.SHOW_ERROR_TOAST)
            }
        }
    }
