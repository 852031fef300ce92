package mobi.renvitec.module.base.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the old key-value store that [KVStorageDataBase] copies from once. Its table
 * default_wx_storage holds the key in column 0 and the value in column 1; on an install that never
 * had the old store the table is created empty, so the copy finds nothing.
 */
class WXStorageDbHelper(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS default_wx_storage (`key` TEXT PRIMARY KEY, value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
