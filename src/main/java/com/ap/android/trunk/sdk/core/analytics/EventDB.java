package com.ap.android.trunk.sdk.core.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.DBUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * @desc: event 存储数据库
 */
public final class EventDB extends SQLiteOpenHelper {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String COLUMN_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String COLUMN_EVENT_UUID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String COLUMN_EVENT_CONTENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public SQLiteDatabase sqLiteDatabase;

    public String dbFullPath;

    private EventDB(String dbFullPath) {
        this(APCore.getContext(), dbFullPath);
        this.dbFullPath = dbFullPath;
    }

    private EventDB(Context context, String name) {
        super(context, name, null, 1);
    }

    private int getTableCount() {
        List<String> tableList = getTableList();
        tableList.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tableList.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            tableList.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tableList.size();
    }

    private List<String> getTableList() {
        Cursor cursor = sqLiteDatabase.rawQuery(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        List<String> tableList = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    tableList.add(tableName);
                }
            } catch (Throwable tr) {
                LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), tr);
            } finally {
                cursor.close();
            }
        }
        return tableList;
    }

    public static EventDB init(String targetDBPath) {
        if (TextUtils.isEmpty(targetDBPath)) {
            return null;
        }
        EventDB db = new EventDB(targetDBPath);
        db.open();
        return db;
    }

    private void insertEvent(String tableName, String eventUUID, String eventContent) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen() || TextUtils.isEmpty(eventUUID) || TextUtils.isEmpty(eventContent)) {
            return;
        }
        ContentValues values = DBUtils.buildContentValues(new String[]{COLUMN_EVENT_UUID, COLUMN_EVENT_CONTENT}, new String[]{eventUUID, eventContent});
        sqLiteDatabase.insert(tableName, null, values);
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + tableName + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventUUID);
    }

    private boolean isTableExist(String tableName) {
        List<String> tableList = getTableList();
        if (tableList.size() == 0) {
            return false;
        }
        return tableList.contains(tableName);
    }

    private void open() {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(dbFullPath)) {
            try {
                sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbFullPath, null);
                if (!sqLiteDatabase.isOpen()) {
                    sqLiteDatabase = getWritableDatabase();
                }
            } catch (Throwable tr) {
                LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), tr);
            }
        } else {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static LinkedList<EventEntity> queryAllEventFromCursor(Cursor cursor) {
        LinkedList<EventEntity> events = new LinkedList<>();
        if (cursor != null) {
            try {
                int columnIndexId = cursor.getColumnIndex(COLUMN_ID);
                int columnIndexUuid = cursor.getColumnIndex(COLUMN_EVENT_UUID);
                int columnIndexContent = cursor.getColumnIndex(COLUMN_EVENT_CONTENT);
                while (cursor.moveToNext()) {
                    String uuid = cursor.getString(columnIndexUuid);
                    String content = cursor.getString(columnIndexContent);
                    int index = cursor.getInt(columnIndexId);
                    EventEntity event = new EventEntity();
                    event.uuid = uuid;
                    event.content = content;
                    event.index = index;
                    events.addFirst(event);
                }
            } catch (Throwable tr) {
                LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), tr);
            } finally {
                cursor.close();
            }
        }
        return events;
    }

    private Cursor queryEvent(String tableName, String eventUUID) {
        return sqLiteDatabase.query(tableName, null, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{eventUUID}, null, null, null);
    }

    private LinkedList<EventEntity> queryEvents(String tableName, int startIndex, int limit) {
        LinkedList<EventEntity> events = new LinkedList<>();
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen() || limit < 0 || startIndex < 0) {
            return events;
        }
        Cursor cursor = sqLiteDatabase.query(tableName, null, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{String.valueOf(startIndex)}, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(limit));
        events.addAll(queryAllEventFromCursor(cursor));
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + tableName + StringDecoder.decode(new byte[]{}, new byte[]{}) + startIndex + StringDecoder.decode(new byte[]{}, new byte[]{}) + limit + StringDecoder.decode(new byte[]{}, new byte[]{}) + events.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + events);
        return events;
    }

    /**
     * close db
     */
    @Override
    public final void close() {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            return;
        }
        sqLiteDatabase.close();
    }

    /**
     * 创建日志表
     */
    public final void createTableIfNotExist(String tableName) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen() || TextUtils.isEmpty(tableName)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(tableName);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(COLUMN_ID).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(COLUMN_EVENT_UUID).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(COLUMN_EVENT_CONTENT);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String sql = builder.toString();
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + tableName + StringDecoder.decode(new byte[]{}, new byte[]{}) + sql);
        sqLiteDatabase.execSQL(sql);
    }

    public final void deleteEvent(String tableName, String eventUUID, String tag) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen() || TextUtils.isEmpty(eventUUID)) {
            return;
        }
        int res = sqLiteDatabase.delete(tableName, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{eventUUID});
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + tableName + StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventUUID + StringDecoder.decode(new byte[]{}, new byte[]{}) + res);
    }

    public final void deleteEvents(String tableName, String[] eventArray, String tag) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen() || eventArray == null || eventArray.length == 0) {
            return;
        }
        String uuids = StringUtils.join(eventArray);
        int res = sqLiteDatabase.delete(tableName, StringDecoder.decode(new byte[]{}, new byte[]{}) + uuids + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + tableName + StringDecoder.decode(new byte[]{}, new byte[]{})
                + eventArray.length + StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + res + StringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(eventArray));
    }
}
