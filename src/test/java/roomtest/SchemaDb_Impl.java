/*
 * Gives Room an open helper whose onCreate runs the statements passed to SchemaDb.open, together
 * with an invalidation tracker over no tables.
 */
package roomtest;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** Found by Room's builder by name, as it finds the generated class of a real database. */
public final class SchemaDb_Impl extends SchemaDb {
    /**
     * Read from the static field when the instance is built inside the synchronized open, so
     * statements passed to a later open do not reach this instance.
     */
    private final String[] schema = pendingSchema;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 with an empty onUpgrade: the in-memory database is built fresh each time, so
        // onCreate is where the tables come from.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                for (String statement : schema) db.execSQL(statement);
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Sets up Room's invalidation tracker on each open, as Room's generated classes
                // do.
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps register no shadow tables and no view-to-table links, so the tracker watches
        // no tables.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>());
    }

    @Override
    public void clearAllTables() {
    }
}
