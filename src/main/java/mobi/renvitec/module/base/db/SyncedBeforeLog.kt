/*
 * Function0 message supplier, invoked lazily, reporting that the sync had already run.
 */
package mobi.renvitec.module.base.db

object SyncedBeforeLog : Function0<Any> {
    override fun invoke(): Any {
        return "syncFromOldDb synced before"
    }
}
