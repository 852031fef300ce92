/*
 * When invoked, queues favRestoreCoroutine for the stored URI and parser through SafeExecutor and
 * WorkerHelper.postSuspend, using "RestoreFav" as both name and log tag.
 */
package app.bookshelf.restore

import android.net.Uri
import app.util2.SafeExecutor
import handler.WorkerHelper

class FavRestoreStarter(private val uri: Uri, private val parser: BookshelfRestoreParser) :
    Function0<Unit> {
    override fun invoke() {
        SafeExecutor.execute("RestoreFav") {
            WorkerHelper.postSuspend { favRestoreCoroutine(uri, parser, "RestoreFav") }
        }
    }
}
