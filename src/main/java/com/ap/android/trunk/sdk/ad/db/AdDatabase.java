package com.ap.android.trunk.sdk.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdDatabase extends SQLiteOpenHelper {

    private static final String databaseName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String columnKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tableName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String createTableSql = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static AdDatabase instance;

    private AdDatabase(Context context) {
        super(context, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 1);
    }

    // Stays null while APCore has no context yet
    public static synchronized AdDatabase getInstance() {
        if (instance == null) {
            if (APCore.getContext() != null) {
                instance = new AdDatabase(APCore.getContext());
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public final List<CacheRecord> queryAll() {
        List<Map<String, String>> tables = DBUtils.queryTable(APCore.getContext(), this, tableName);
        List<CacheRecord> result = new ArrayList<>();
        for (Map<String, String> item : tables) {
            CacheRecord record = new CacheRecord();
            record.key = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.value = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.url = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.filePath = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.type = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.extra = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.expireTime = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.add(record);
        }
        return result;
    }

    public final List<CacheRecord> queryByKey(String key) {
        List<Map<String, String>> records = DBUtils.queryTableWithWhere(APCore.getContext(), this, tableName, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, new String[]{key});
        List<CacheRecord> result = new ArrayList<>();
        for (Map<String, String> item : records) {
            CacheRecord record = new CacheRecord();
            record.key = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.value = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.url = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.filePath = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.type = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.extra = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.expireTime = item.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.add(record);
        }
        return result;
    }

    private void insert(CacheRecord record) {
        ContentValues values = DBUtils.buildContentValues(new String[]{}, new String[]{record.value, record.url, record.filePath, record.type, record.extra, record.expireTime});
        DBUtils.doInsert(APCore.getContext(), this, tableName, values);
    }

    public final void delete(CacheRecord record) {
        DBUtils.del(APCore.getContext(), this, tableName, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, new String[]{record.key});
    }
}
