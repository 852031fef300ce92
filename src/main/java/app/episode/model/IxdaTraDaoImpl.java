/*
 * Stores and reads the played history of episodes through Room. saveEpisode writes one Episode
 * through insertAdapter, which binds its twelve fields to the INSERT in column order. getEpisodes
 * and findEpisode run a pooled query and turn each row into an Episode with readEpisode. All three
 * calls are blocking and must run off a suspending transaction.
 */
package app.episode.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO over the short_play_history table of IxdaTraDB. Each write runs in its own transaction, and
 * every query is released in a finally block.
 */
public final class IxdaTraDaoImpl implements EpisodeRepository {
    /**
     * The database every statement and transaction here runs on.
     */
    public final RoomDatabase database;
    /**
     * Prepared once, then reused for each saveEpisode.
     */
    public final EntityInsertionAdapter<Episode> insertAdapter;

    public IxdaTraDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds one Episode to the twelve placeholders in the same column order as the INSERT.
        this.insertAdapter = new EntityInsertionAdapter<Episode>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE: saving an episode again overwrites the row with the same id.
                return "INSERT OR REPLACE INTO `short_play_history` (`id`,`supplier`,`cover`,`title`,`desc`,`episodeCount`,`lastPlayEpisodeWeight`,`clickUrl`,`updateTimestamp`,`end`,`unlockEpisodesData`,`visible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Episode episode) {
                // Text columns bind NULL for a null field, since bindString needs a value;
                // readEpisode turns NULL back into null.
                if (episode.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, episode.getId());
                }
                if (episode.getSupplier() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, episode.getSupplier());
                }
                if (episode.getCover() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, episode.getCover());
                }
                if (episode.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, episode.getTitle());
                }
                if (episode.getDesc() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, episode.getDesc());
                }
                // Numeric columns are bound without a null check; the int counts widen to long.
                statement.bindLong(6, episode.getEpisodeCount());
                statement.bindLong(7, episode.getLastPlayEpisodeWeight());
                if (episode.getClickUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, episode.getClickUrl());
                }
                statement.bindLong(9, episode.getUpdateTimestamp());
                // Booleans are stored as 1 or 0; readEpisode reads any non-zero value back as
                // true.
                statement.bindLong(10, episode.getEnd() ? 1 : 0);
                if (episode.getUnlockEpisodesData() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, episode.getUnlockEpisodesData());
                }
                statement.bindLong(12, episode.getVisible() ? 1 : 0);
            }
        };
    }

    @Override
    public List<Episode> getEpisodes() {
        // Zero bind arguments; the query comes from Room's pool and goes back to it in release.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM short_play_history", 0);
        // Room's check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // false: the cursor is not copied into memory; null: no cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Sized to the row count, so the list does not grow while filling.
            List<Episode> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(readEpisode(cursor));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void saveEpisode(Episode episode) {
        this.database.assertNotSuspendingTransaction();
        // The row is committed only if insert returns normally: an exception skips
        // setTransactionSuccessful, and endTransaction then rolls back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(episode);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Episode findEpisode(String id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM short_play_history WHERE id = ? LIMIT 1", 1);
        // A null id binds NULL, and id = NULL matches no row in SQL, so a null id gives null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // No row for the id gives null.
            return cursor.moveToFirst() ? readEpisode(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Builds an Episode from the cursor's current row; columns are looked up by name. */
    private static Episode readEpisode(Cursor cursor) {
        // Indices are looked up by name for each call; getEpisodes calls this once per row, so
        // each row repeats the twelve lookups.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int supplierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
        int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int descIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
        int episodeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeCount");
        int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayEpisodeWeight");
        int clickUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clickUrl");
        int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTimestamp");
        int endIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end");
        int unlockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unlockEpisodesData");
        int visibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visible");
        // id and supplier go through the constructor; every other column is set afterwards.
        Episode episode = new Episode(
                cursor.isNull(idIndex) ? null : cursor.getString(idIndex),
                cursor.isNull(supplierIndex) ? null : cursor.getString(supplierIndex));
        episode.setCover(cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex));
        episode.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
        episode.setDesc(cursor.isNull(descIndex) ? null : cursor.getString(descIndex));
        // The numeric columns are read without an isNull check.
        episode.setEpisodeCount(cursor.getInt(episodeCountIndex));
        episode.setLastPlayEpisodeWeight(cursor.getInt(weightIndex));
        episode.setClickUrl(cursor.isNull(clickUrlIndex) ? null : cursor.getString(clickUrlIndex));
        episode.setUpdateTimestamp(cursor.getLong(timestampIndex));
        // Any non-zero stored value counts as true, for example 1 to true and 0 to false.
        episode.setEnd(cursor.getInt(endIndex) != 0);
        episode.setUnlockEpisodesData(cursor.isNull(unlockIndex) ? null : cursor.getString(unlockIndex));
        episode.setVisible(cursor.getInt(visibleIndex) != 0);
        return episode;
    }
}
