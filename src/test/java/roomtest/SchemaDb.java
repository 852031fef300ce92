package roomtest;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.test.core.app.ApplicationProvider;

/**
 * An in-memory Room database holding the tables of one of the app's databases, created with the
 * statements of that database's generated class (which does not compile yet), so the app's DAO
 * classes run their own SQL against it. Test support only.
 */
public abstract class SchemaDb extends RoomDatabase {
    static String[] pendingSchema;

    public static synchronized SchemaDb open(String... createStatements) {
        pendingSchema = createStatements;
        return Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SchemaDb.class)
                .allowMainThreadQueries()
                .build();
    }
}
