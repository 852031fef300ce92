/*
 * Migrates the events table by adding a nullable payload_encoding TEXT column; rows already stored
 * get NULL.
 */
package app.callback2;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

public final class PayloadEncodingMigration implements SchemaManager.Migration {
    public static final PayloadEncodingMigration INSTANCE = new PayloadEncodingMigration();

    @Override
    public final void upgrade(SQLiteDatabase sQLiteDatabase) {
        String str = SchemaManager.f;
        sQLiteDatabase.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
