/*
 * Data access contract for inserting, upserting, finding and deleting KeyValuePair entries by
 * their string key.
 */
package app.content5

interface KeyValueDao {

    fun insertAll(items: List<KeyValuePair>)

    fun deleteByKey(key: String)

    fun findByKey(key: String): KeyValuePair?

    fun findAllByKeys(keys: List<String>): List<KeyValuePair>

    fun upsert(item: KeyValuePair)
}
