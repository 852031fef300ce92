/*
 * Creating an instance registers a reader link interceptor, posts READER_SETUP to the main
 * handler, and installs a "clear_h5_reader_db" handler. That handler clears the chapter and page
 * tables, schedules a history refresh on the worker, deletes the H5 directory, and returns the
 * database instance, which may be null.
 */
package mobi.renvitec.reader.h5

import app.callbacks2.ActionRunnable
import app.content5.HistoryRepository
import app.ralnonix.ReaderLinkInterceptor
import app.util2.CallbackRegistry
import app.util2.FileUtils
import handler.MainThread
import handler.WorkerHelper
import dorvilix.H5FileEpisodeTask
import mobi.renvitec.reader.h5.dao.RalnoNixDB
import service.Service2

class RalnoNixInitializer {

    private object ClearRalnoNixDbAction : (Any?) -> Any? {
        override fun invoke(args: Any?): Any? {
            val db = RalnoNixDB.getInstance()
            // The null checks skip clearing when getInstance or a DAO returns null. The refresh
            // and directory deletion still run.
            db?.getChapterDao()?.clear()
            db?.getPageDao()?.clear()
            WorkerHelper.postSuspend {
                HistoryRepository.instance.refresh()
            }
            FileUtils.deleteRecursively(H5FileEpisodeTask.h5Dir)
            return db
        }
    }

    init {
        Service2.register(ReaderLinkInterceptor())
        MainThread.mainHandler.post(ActionRunnable.READER_SETUP)
        CallbackRegistry.handlers["clear_h5_reader_db"] = ClearRalnoNixDbAction
    }
}
