/*
 * Adapts the SupportSQLiteProgram binding calls onto a framework SQLiteProgram: every method
 * forwards its arguments unchanged, so code that binds through the support interface fills the
 * program SQLite compiled.
 */
package db.cursor;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Binds a query's arguments straight to the SQLiteProgram that SQLite prepared; indices start at 1.
 */
final class QueryProgram implements SupportSQLiteProgram {

    /**
     * The wrapped program is closed by close(), so it must not be used afterwards.
     */
    private final SQLiteProgram program;

    QueryProgram(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        // This sets every bound argument back to null before new values are bound.
        program.clearBindings();
    }

    @Override
    public void close() {
        program.close();
    }
}
