package db.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import app.splitinstall.SplitUtils;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Cursor factory that applies a SupportSQLiteQuery's arguments to each query SQLite prepares.
 */
public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {

    public final SupportSQLiteQuery query;

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver cursorDriver, String editTable, SQLiteQuery query) {
        SupportSQLiteQuery supportQuery = this.query;
        SplitUtils.checkParameterNotNull(supportQuery, "$query");
        SplitUtils.requireNonNullOrThrowNpe(query);
        // Arguments are bound before the cursor is built, so the cursor runs with this
        // SupportSQLiteQuery's values.
        supportQuery.bindTo(new QueryProgram(query));
        return new SQLiteCursor(cursorDriver, editTable, query);
    }

    public QueryCursorFactory(SupportSQLiteQuery supportQuery) {
        this.query = supportQuery;
    }
}
