/*
 * Wraps a key-value DAO from the shared KVStorageDataBase instance in suspend calls that return
 * result maps. Each call first runs ensureDao, which fetches the DAO once via the application
 * context and keeps it in dao.
 */
package mobi.renvitec.module.base.db

import app.diagnostics2.DebugLog
import app.content5.KeyValueDao
import app.content5.KeyValuePair
import app.util2.AppHelper

class KVStorageAdapter {
    var dao: KeyValueDao? = null
    /**
     * Fills dao only on the first call; later calls reuse it.
     */
    suspend fun ensureDao() {
        if (dao == null) {
            val context = AppHelper.getApplication()
            dao = KVStorageDataBase.instance(context).kvStorageDao()
        }
    }

    /**
     * Returns null when no pair is stored for key; otherwise returns a success map whose data is
     * the stored value alone.
     */
    suspend fun getItem(key: String): Map<String, Any>? {
        this.ensureDao()
        val model = dao?.findByKey(key)
        // The message is built but never logged.
        val logMessage = {
            "model for $key: $model"
        }
        return model?.let {
            mapOf("result" to "success", "data" to it.value)
        }
    }

    /**
     * Passes the whole list returned by findAllByKeys through as data.
     */
    suspend fun getItems(keys: List<String>): Map<String, Any>? {
        this.ensureDao()
        val models = dao?.findAllByKeys(keys)
        return models?.let {
            mapOf("result" to "success", "data" to it)
        }
    }

    suspend fun removeItem(key: String) {
        this.ensureDao()
        DebugLog.d("KVStorageAdapter") {
            "removeItem $key"
        }
        dao?.deleteByKey(key)
    }

    /**
     * Upsert overwrites any existing pair for key, and the returned data is the argument, not a
     * value read back.
     */
    suspend fun setItem(key: String, value: String): Map<String, Any> {
        this.ensureDao()
        dao?.upsert(KeyValuePair(key, value))
        return mapOf("result" to "success", "data" to value)
    }
}
