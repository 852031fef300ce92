/*
 * Function0 message supplier naming an old-database key and value, built only when invoked.
 */
package mobi.renvitec.module.base.db

class OldDbEntryLog(private val key: String, private val value: String) : Function0<Any> {
    override fun invoke(): Any {
        return "old db: $key, $value"
    }
}
