/*
 * Holds shared typeface-loading state: a serializing worker and the pending callbacks, grouped by
 * typeface name.
 */
package app.font

import android.graphics.Typeface
import app.error.ActionWorker

object PendingTypefaces {
    val serializer = ActionWorker.obtain(ActionWorker.WorkerType.Serialize)
    val callbacksByKey: MutableMap<String, MutableList<(Typeface?) -> Unit>> = mutableMapOf()
}
