package db.content;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.Database;
import app.dispatch.InsertionAdapter;
import app.dispatch.RoomQuery;
import app.dispatch.SharedStatement;
import app.sqlite.SupportStatement;
import app.splitinstall.SplitUtils;
import dbutil.FtsSyncUtil;

/**
 * DAO for table episode_detail. Entries are read and written by url, contentId and language.
 */
public final class EpisodeDaoImpl implements DetailCacheDao {
    public final Database db;

    public final InsertionAdapter<DetailCacheEntry> insertAdapter;

    public final SharedStatement deleteAllStatement;

    public EpisodeDaoImpl(Database database) {
        db = database;
        insertAdapter = new InsertionAdapter<DetailCacheEntry>(database) {
            @Override
            public String createQuery() {
                // A row that conflicts on a unique key is replaced, so saving the same url again
                // overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `episode_detail` (`url`,`contentId`,`data`,`timestamp`,`language`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportStatement supportSQLiteStatement, Object o) {
                // Bind indexes 1 to 5 follow the column list above. Null strings bind NULL, while
                // contentId and timestamp are always bound.
                DetailCacheEntry obj = (DetailCacheEntry) o;
                if (obj.url == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, obj.url);
                }
                supportSQLiteStatement.bindLong(2, obj.contentId);
                if (obj.data == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, obj.data);
                }
                supportSQLiteStatement.bindLong(4, obj.timestamp);
                if (obj.language == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, obj.language);
                }
            }
        };
        new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM episode_detail WHERE timestamp < ?";
            }
        };

        this.deleteAllStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM episode_detail";
            }
        };
    }


    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        SupportStatement acquire = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public List<DetailCacheEntry> getDetails(int i, String str) {
        String string;
        RoomQuery acquire = RoomQuery.acquire("SELECT * FROM episode_detail WHERE contentId = ? and language = ?", 2);
        acquire.bindLong(1, (long) i);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor query = FtsSyncUtil.query(this.db, acquire, false, null);
        try {
            int columnIndexOrThrow = SplitUtils.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow2 = SplitUtils.getColumnIndexOrThrow(query, "contentId");
            int columnIndexOrThrow3 = SplitUtils.getColumnIndexOrThrow(query, "data");
            int columnIndexOrThrow4 = SplitUtils.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = SplitUtils.getColumnIndexOrThrow(query, "language");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String str2 = null;
                if (query.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow);
                }
                int i2 = query.getInt(columnIndexOrThrow2);
                if (query.isNull(columnIndexOrThrow3)) {
                    str2 = null;
                } else {
                    str2 = query.getString(columnIndexOrThrow3);
                }
                long j = query.getLong(columnIndexOrThrow4);
                // The constructor takes the first four columns. Language is set separately, and a
                // NULL column leaves it null.
                DetailCacheEntry detailCacheEntry = new DetailCacheEntry(string, i2, str2, j);
                String language = null;
                if (!query.isNull(columnIndexOrThrow5)) {
                    language = query.getString(columnIndexOrThrow5);
                }
                detailCacheEntry.setLanguage(language);
                arrayList.add(detailCacheEntry);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public DetailCacheEntry getDetail(String str) {
        String str2;
        String str3;
        DetailCacheEntry detailCacheEntry;
        RoomQuery acquire = RoomQuery.acquire("SELECT * FROM episode_detail WHERE url = ? LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.db.assertNotSuspendingTransaction();
        Database roomDatabase = this.db;
        String str4 = null;
        Cursor query = FtsSyncUtil.query(roomDatabase, acquire, false, null);
        try {
            int columnIndexOrThrow = SplitUtils.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow2 = SplitUtils.getColumnIndexOrThrow(query, "contentId");
            int columnIndexOrThrow3 = SplitUtils.getColumnIndexOrThrow(query, "data");
            int columnIndexOrThrow4 = SplitUtils.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = SplitUtils.getColumnIndexOrThrow(query, "language");
            // Only the first matching row is read. LIMIT 1 already caps the result.
            if (query.moveToFirst()) {
                if (query.isNull(columnIndexOrThrow)) {
                    str2 = null;
                } else {
                    str2 = query.getString(columnIndexOrThrow);
                }
                int i = query.getInt(columnIndexOrThrow2);
                if (query.isNull(columnIndexOrThrow3)) {
                    str3 = null;
                } else {
                    str3 = query.getString(columnIndexOrThrow3);
                }
                long j = query.getLong(columnIndexOrThrow4);
                detailCacheEntry = new DetailCacheEntry(str2, i, str3, j);
                if (!query.isNull(columnIndexOrThrow5)) {
                    str4 = query.getString(columnIndexOrThrow5);
                }
                detailCacheEntry.setLanguage(str4);
            } else {
                detailCacheEntry = null;
            }
            return detailCacheEntry;
        } finally {
            // The cursor is closed and the query released even if a read throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public void saveDetail(DetailCacheEntry detailCacheEntry) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(detailCacheEntry);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
