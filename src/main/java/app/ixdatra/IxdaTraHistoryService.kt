/*
 * Holds the episode history for one language. It keeps a lazily opened Room database, an
 * id-to-episode cache written on the main thread, a serialize worker for DAO calls and an
 * initialized flag. The extension functions fetchAll, getIxdaTra and saveIxdaTra combine these
 * pieces: DAO work runs on the worker, and results are put into the cache through putCache.
 */
package app.ixdatra

import android.app.Application
import androidx.room.Room
import app.episode.model.Episode
import app.episode.model.EpisodeRepository
import app.error.ActionWorker
import handler.WorkerHelper
import app.util2.AppHelper
import app.util2.LanguageManager
import java.util.concurrent.atomic.AtomicBoolean
import mobi.renvitec.module.videoplayer.ixdatra.dao.IxdaTraDB

class IxdaTraHistoryService {
    internal val beanCache: MutableMap<String, Episode> = mutableMapOf()
    /**
     * The language is read on the first call to historyDao, so this instance keeps that database
     * even if the language changes afterwards.
     */
    private val databaseProvider: Lazy<EpisodeRepository> = lazy {
        val language = LanguageManager.getCurrentLanguage()
        // One database per language, shared through IxdaTraDB's registry.
        val db: IxdaTraDB = IxdaTraDB.instances[language] ?: Room.databaseBuilder(
            AppHelper.app() as Application,
            IxdaTraDB::class.java,
            "IxdaTra-" + LanguageManager.getCurrentLanguage()
        ).build().also { IxdaTraDB.instances[language] = it }
        db.getDao()
    }
    internal val serializeQueue: ActionWorker = ActionWorker.obtain(ActionWorker.WorkerType.Serialize)
    internal val initialized: AtomicBoolean = AtomicBoolean(false)

    fun historyDao(): EpisodeRepository = databaseProvider.value

    fun putCache(id: String, bean: Episode) {
        // Callers on the serialize queue go through here, so their writes to the map are posted to
        // the main thread.
        WorkerHelper.runOnMainThread { beanCache[id] = bean }
    }

    companion object {
        // Cached for ids that have no stored record.
        internal val EMPTY_BEAN = Episode("", "")
    }
}
