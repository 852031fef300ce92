/*
 * Migrates the transport event store: adds an extras BLOB column to transport_contexts, then
 * replaces the backend/priority unique index with one that also covers extras.
 */
package app.callback2;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

public final class ExtrasColumnMigration implements SchemaManager.Migration {
    public static final ExtrasColumnMigration INSTANCE = new ExtrasColumnMigration();

    @Override
    public final void upgrade(SQLiteDatabase sQLiteDatabase) {
        String str = SchemaManager.f;
        sQLiteDatabase.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // With extras present, two contexts may share backend_name and priority and differ only in
        // extras, so uniqueness moves to all three columns and the old two-column index is
        // dropped.
        sQLiteDatabase.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        sQLiteDatabase.execSQL("DROP INDEX contexts_backend_priority");
    }
}
