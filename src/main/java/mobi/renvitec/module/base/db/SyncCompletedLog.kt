/*
 * Function0 message supplier, invoked lazily, reporting that the old-database sync finished.
 */
package mobi.renvitec.module.base.db

object SyncCompletedLog : Function0<Any> {
    override fun invoke(): Any {
        return "syncFromOldDb sync completed"
    }
}
