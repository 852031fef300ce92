/*
 * Writes the given history list through the database's history DAO when invoked.
 */
package app.content5

import mobi.renvitec.module.base.db.room.MTDataBase

class HistoryCallback(private val historyList: List<ReadHistoryModel>) : ()->Unit{
    override fun invoke() {
        val ins = MTDataBase.getInstance()
        ins.getHistoryDao().updateTasks(historyList)
    }
}
