/*
 * Adapts a four-argument function to SQLiteDatabase.CursorFactory. newCursor passes the database,
 * driver, edit table and query through in that order and casts the returned value to Cursor, so a
 * non-Cursor return fails with ClassCastException.
 */
package db.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import kotlin.jvm.functions.Function4;
import app.splitinstall.SplitUtils;

public final class FunctionCursorFactory implements SQLiteDatabase.CursorFactory {

    public final Function4 function;

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        Function4 function4 = this.function;
        SplitUtils.checkParameterNotNull(function4, "$tmp0");
        return (Cursor) function4.invoke(database, driver, editTable, query);
    }

    public FunctionCursorFactory(Function4 function4) {
        this.function = function4;
    }
}
