/*
 * Saves one ContributionIgnoreCheckData record through the contribution DAO of the shared Room
 * database instance.
 */
package app.database.writer

import app.fiction.model.ContributionIgnoreCheckData
import mobi.renvitec.module.base.db.room.MTDataBase

object DataBaseWriter {
    fun insert(data: ContributionIgnoreCheckData) {
            val db = MTDataBase.getInstance()
            db.getContributionDao().saveItem(data)
    }
}
