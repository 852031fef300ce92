/*
 * Passes a ShowImageDialog, built from the same context and model pair, to the context's
 * whenStateAtLeast with Lifecycle.State.RESUMED.
 */
package app.dialog4

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.util2.whenStateAtLeast
import mobi.renvitec.common.models.CommonActionModel

class ShowImageDialogWhenResumed(private val args: Pair<Context, CommonActionModel.ImageDialog?>) :
    Function0<Unit> {
    override fun invoke() {
        args.first.whenStateAtLeast(Lifecycle.State.RESUMED, ShowImageDialog(args))
    }
}
