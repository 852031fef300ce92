package bytes

import app.db.CachedRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB

/** Keys and lookups of the local recordings of audio works' episodes. */
object ByteArrayUtils {

    /** The key an episode's local recording is kept under: "<audioId>_<episodeId>". */
    @JvmStatic
    fun buildKey(audioId: Long, episodeId: Int): String = "${audioId}_$episodeId"

    /**
     * The local recording kept for this episode of the audio work, or null when there is none.
     * The record database refuses queries on the main thread, so the lookup runs on the IO
     * dispatcher and the caller waits for it.
     */
    @JvmStatic
    fun getEntry(audioId: Long, episodeId: Int): CachedRecord? = runBlocking(Dispatchers.IO) {
        AudioRecordDB.getInstance().recordDao.findByKey(buildKey(audioId, episodeId))
    }
}
