/*
 * Reads and saves Session rows, one key or many at a time.
 */
package app.db

interface SessionDao {

    fun findByKey(key: String): Session?

    fun save(sessionItem: Session)

    fun findAllByKeys(keys: List<String?>): List<Session?>
}
