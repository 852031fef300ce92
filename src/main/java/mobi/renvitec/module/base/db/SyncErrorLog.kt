/*
 * Function0 message supplier, invoked lazily, embedding the throwable's string form for sync
 * errors.
 */
package mobi.renvitec.module.base.db

class SyncErrorLog(private val t: Throwable) : Function0<Any> {
    override fun invoke(): Any {
        return "syncFromOldDb error: $t"
    }
}
