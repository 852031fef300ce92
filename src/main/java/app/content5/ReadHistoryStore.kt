/*
 * Storage contract for read-history records: replace all, read all, insert one and report a store
 * name.
 */
package app.content5

interface ReadHistoryStore {

    fun replaceAll(items: List<ReadHistoryModel>)

    fun getAll(): List<ReadHistoryModel>

    fun insert(item: ReadHistoryModel)

    fun name(): String
}
