/*
 * Hands a ShowCommonDialog, built from the same context and dialog pair, to the context's
 * whenStateAtLeast together with Lifecycle.State.RESUMED.
 */
package app.dialog4

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.util2.whenStateAtLeast
import mobi.renvitec.common.models.CommonActionModel

/**
 * 显示模态对话框的函数
 */
internal class ShowCommonDialogWhenResumed(private val args: Pair<Context, CommonActionModel.CommonDialog?>) :
    Function0<Unit> {
    override fun invoke() {
        args.first.whenStateAtLeast(
            Lifecycle.State.RESUMED,
            ShowCommonDialog(args)
        )
    }
}
