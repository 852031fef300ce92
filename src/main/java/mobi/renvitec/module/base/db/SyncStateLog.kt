/*
 * Reads KVStorageDataBase.syncState at invocation time, so the message reflects the state then.
 */
package mobi.renvitec.module.base.db

object SyncStateLog : Function0<Any> {
    override fun invoke(): Any {
        return "syncFromOldDb state ${KVStorageDataBase.syncState.get()}"
    }
}
