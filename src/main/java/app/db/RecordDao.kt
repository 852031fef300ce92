/*
 * Stores and fetches CachedRecord rows, either singly or for a list of keys.
 */
package app.db

interface RecordDao {

    fun findByKey(key: String): CachedRecord?

    fun insert(cached: CachedRecord)

    fun findAllByKeys(keys: List<String?>): List<CachedRecord?>

    fun delete(key: String)
}
