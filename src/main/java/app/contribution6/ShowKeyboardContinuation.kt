/*
 * Focuses the dialog's input field and opens the keyboard after short waits, then makes the dialog
 * cancellable.
 */
package app.contribution6

import app.util2.KeyboardUtils
import kotlinx.coroutines.delay
import renvitec.mobi.renvitec_contribution.databinding.DialogContributionInsertInfoBinding

/**
 * 延迟弹出键盘，之后允许取消对话框
 */
suspend fun showKeyboardContinuation(
    binding: DialogContributionInsertInfoBinding,
    insertInfoDialog: InsertInfoDialog,
) {
    // setCancelable(true) runs only after both waits, about 450 ms in total, and is skipped if the
    // coroutine is cancelled during a wait.
    delay(150)
    binding.c.requestFocus()
    KeyboardUtils.showKeyboard(binding.c)
    delay(300)
    insertInfoDialog.dialog?.setCancelable(true)
}
