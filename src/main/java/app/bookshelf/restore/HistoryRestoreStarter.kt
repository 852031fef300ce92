/*
 * When invoked, queues historyRestoreCoroutine for the stored URI and parser through SafeExecutor
 * and WorkerHelper.postSuspend under the name "RestoreHistory".
 */
package app.bookshelf.restore

import android.net.Uri
import app.util2.SafeExecutor
import handler.WorkerHelper

class HistoryRestoreStarter(private val uri: Uri, private val parser: BookshelfRestoreParser) :
    Function0<Unit> {
    override fun invoke() {
        SafeExecutor.execute("RestoreHistory") {
            WorkerHelper.postSuspend { historyRestoreCoroutine(uri, parser) }
        }
    }
}
