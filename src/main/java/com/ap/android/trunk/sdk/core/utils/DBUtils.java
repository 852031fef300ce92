/*
 * Wraps SQLiteOpenHelper reads and writes in catch-all blocks that log through LogUtils and return
 * a neutral result: -1, 0 or the rows read so far. Equality filters come as parallel column and
 * value arrays. where turns the columns into a clause of placeholders and the values are bound as
 * selection arguments, so both arrays must match in length and order. Queries return every column
 * of each row as a string map.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Small helpers over the SDK's SQLite tables: rows as string maps, inserts and deletes by column values. */
public final class DBUtils {
    private static final String TAG = "DBUtils";

    private DBUtils() {
    }

    /** The values, each under the key at the same index. */
    public static ContentValues buildContentValues(String[] keys, String[] values) {
        ContentValues contentValues = new ContentValues();
        // Extra entries in the longer array are ignored, so three keys and two values give two
        // pairs.
        int n = Math.min(keys.length, values.length);
        for (int i = 0; i < n; i++) {
            contentValues.put(keys[i], values[i]);
        }
        return contentValues;
    }

    public static long doInsert(Context context, SQLiteOpenHelper helper, String table, ContentValues values) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // SQLite's insert also returns -1 on its own failure, so -1 means not inserted either
            // way.
            return db.insert(table, null, values);
        } catch (Exception e) {
            LogUtils.w(TAG, table, e);
            return -1;
        }
    }

    public static List<Map<String, String>> queryTable(Context context, SQLiteOpenHelper helper, String table) {
        return query(helper, table, null, null);
    }

    /** The rows whose columns equal the given values (all of them). */
    public static List<Map<String, String>> queryTableWithWhere(Context context, SQLiteOpenHelper helper, String table,
                                                                String[] columns, String[] values) {
        return query(helper, table, where(columns), values);
    }

    /** Deletes the rows whose columns equal the given values (all of them). */
    public static int del(Context context, SQLiteOpenHelper helper, String table, String[] columns, String[] values) {
        try {
            // With no columns the clause is null, which deletes every row in the table.
            return helper.getWritableDatabase().delete(table, where(columns), values);
        } catch (Exception e) {
            LogUtils.w(TAG, table, e);
            return 0;
        }
    }

    private static String where(String[] columns) {
        if (columns == null || columns.length == 0) {
            return null;
        }
        StringBuilder where = new StringBuilder();
        // Columns are appended unquoted, so {"id", "type"} gives "id = ? AND type = ?".
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                where.append(" AND ");
            }
            where.append(columns[i]).append(" = ?");
        }
        return where.toString();
    }

    private static List<Map<String, String>> query(SQLiteOpenHelper helper, String table, String where, String[] args) {
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(table, null, where, args, null, null, null);
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < names.length; i++) {
                    // Every value is read as text, so numbers come back as strings and NULL
                    // columns as null.
                    row.put(names[i], cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (Exception e) {
            // A failure partway through keeps the rows already read, so the list may be partial.
            LogUtils.w(TAG, table, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }
}
