/*
 * Opens a SQLite database chosen by the current language and brings its schema to version 19, one
 * numbered migration step per version. getInstance keeps one helper per resolved file name, so a
 * language switch opens a different database file instead of reusing the old one. onCreate replays
 * every step from 1 to 19 on a fresh file, while onUpgrade replays only the steps above the stored
 * version. Because of that, each step has to work on a database built either way. Most column
 * additions swallow SQLiteException, so a column that already exists does not abort the upgrade.
 */
package app.content5;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.fiction.model.SearchResponse;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Keyed by resolved database file name; entries are only added, never removed, and the map is
     * only touched inside the synchronized getInstance.
     */
    public static Map<String, DatabaseHelper> instances = new HashMap<>();

    /**
     * Uses the application context, so the helper does not hold on to a shorter-lived context. The
     * version passed here must match the highest case in migrate and the loop bound in onCreate.
     */
    public DatabaseHelper(Context context) {
        super(context.getApplicationContext(), resolveDbName(context), (SQLiteDatabase.CursorFactory) null, 19);
    }

    // Applies the schema changes that belong to the given database version.
    public static void migrate(SQLiteDatabase database, int version) {
        // Each case returns on its own, so one call runs exactly one version's step, and callers
        // loop to apply several. Versions outside 1 to 19 fall to default and change nothing.
        switch (version) {
            case 1:
                database.execSQL("create table if not exists histories(content_id integer not null default 0,episode_id integer not null default 0,episode_title varchar(255) not null default '',position integer not null default 0,is_updated integer not null default 0,timestamp not null default current_timestamp,content_info_json text)");
                database.execSQL("create index if not exists content_id on histories(content_id)");
                database.execSQL("create index if not exists is_updated_timestamp on histories(is_updated, timestamp)");
                // content_id is the primary key here, so favorites holds at most one row per
                // content, unlike histories.
                database.execSQL("create table if not exists favorites(content_id integer not null primary key,timestamp not null default current_timestamp,is_updated integer not null default 0,content_info_json text)");
                database.execSQL("create index if not exists content_id on favorites(content_id)");
                database.execSQL("create index if not exists is_updated_timestamp on favorites(is_updated, timestamp)");
                database.execSQL("create table if not exists watched_episodes(content_id integer not null default 0,episode_id integer not null default 0)");
                database.execSQL("create index if not exists content_id_episode_id on watched_episodes(content_id, episode_id)");
                return;
            case 2:
                // When the column is already present, SQLite throws; catching it lets the next
                // alter in this step still run. For example, if histories already had
                // content_title, only that statement fails and the other three columns are still
                // added.
                try {
                    database.execSQL("alter table histories add column content_title varchar(255) not null default ''");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table histories add column content_image_url varchar(255) not null default ''");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table favorites add column content_title varchar(255) not null default ''");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table favorites add column content_image_url varchar(255) not null default ''");
                    // The step ends here whether this last alter succeeds or throws.
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 3:
                try {
                    database.execSQL("alter table histories add column content_type integer not null default 1");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table favorites add column content_type integer not null default 1");
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 4:
                try {
                    database.execSQL("alter table favorites add column updated_episodes_count integer not null default 0");
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 5:
                // The if-not-exists clauses leave this step harmless when the table and index are
                // already in place from step 1.
                database.execSQL("create table if not exists watched_episodes(content_id integer not null default 0,episode_id integer not null default 0)");
                database.execSQL("create unique index if not exists content_id_episode_id on watched_episodes(content_id, episode_id)");
                return;
            case 6:
                try {
                    database.execSQL("alter table favorites add column is_deleted tinyint not null default 0");
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 7:
                try {
                    database.execSQL("alter table histories add column weight integer not null default 0");
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 8:
                database.execSQL("create table if not exists inapp_token(token text not null)");
                return;
            case 9:
                // Backfills content_type for existing favorites from their stored JSON. For a row
                // with content_id 42 whose JSON has type 2, this runs an update setting
                // content_type to 2 for content_id 42. Rows whose JSON parses to null keep the
                // default of 1 from step 3.
                Cursor rawQuery = database.rawQuery("select content_id, content_info_json from favorites order by timestamp desc", null);
                while (rawQuery.moveToNext()) {
                    int contentId = rawQuery.getInt(0);
                    SearchResponse.SearchResultItem item = JSON.parseObject(rawQuery.getString(1), SearchResponse.SearchResultItem.class);
                    if (item != null) {
                        // contentId comes from getInt, so only an integer is concatenated; the
                        // type is bound as an argument.
                        database.execSQL("update favorites set content_type=? where content_id=" + contentId, new Object[]{Integer.valueOf(item.type)});
                    }
                }
                // Closed only after the loop has visited every favorite row.
                rawQuery.close();
                return;
            case 10:
                try {
                    database.execSQL("alter table histories add column total_count integer not null default 0");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table histories add column read_count integer not null default 0");
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 11:
                try {
                    database.execSQL("alter table histories add column author_name varchar(255) not null default ''");
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 12:
                // Each statement is tried separately, so one failure does not skip the rest. The
                // update marks every token present at upgrade time as consumed, while rows
                // inserted later start at 0.
                for (String str : new String[]{"alter table inapp_token add column data text", "alter table inapp_token add column signature text", "alter table inapp_token add column is_consumed tinyint not null default 0", "update inapp_token set is_consumed=1", "create index if not exists token on inapp_token(token)"}) {
                    try {
                        database.execSQL(str);
                    } catch (SQLiteException ignored) {
                    }
                }
                return;
            case 13:
                try {
                    database.execSQL("alter table histories add column content_dub integer not null default 0");
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 14:
                database.execSQL("create table if not exists audio_community_template(template_id integer not null primary key,template_type integer not null default 0,timestamp not null default current_timestamp,content_info_json text)");
                database.execSQL("create index if not exists template_id on audio_community_template(template_id)");
                return;
            case 15:
                try {
                    database.execSQL("alter table histories add column open_count integer not null default 0");
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 16:
                try {
                    database.execSQL("alter table histories add column max_episode_id integer not null default 0");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table histories add column max_weight integer not null default 0");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table histories add column read_percentage integer not null default 0");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table histories add column first_read_time integer not null default 0");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table histories add column last_read_time integer not null default 0");
                } catch (SQLiteException ignored) {
                }
                try {
                    database.execSQL("alter table histories add column status integer not null default 0");
                    return;
                } catch (SQLiteException ignored) {
                    return;
                }
            case 17:
                // Unlike most steps, this and the next step are not wrapped, so an SQLiteException
                // here propagates to the caller of migrate.
                database.execSQL("alter table histories add column read_weight_str text");
                return;
            case 18:
                database.execSQL("alter table inapp_token add column price text");
                database.execSQL("alter table inapp_token add column currency text");
                return;
            case 19:
                // Builds in one statement the same columns that favorites gains across steps 1, 2,
                // 3, 4 and 6, so this table needs no later alters.
                database.execSQL("create table if not exists favorites_en(content_id integer not null primary key,timestamp not null default current_timestamp,is_updated integer not null default 0,content_info_json text,content_title varchar(255) not null default '',content_image_url varchar(255) not null default '',content_type integer not null default 1,updated_episodes_count integer not null default 0,is_deleted tinyint not null default 0)");
                database.execSQL("create index if not exists content_id on favorites_en(content_id)");
                database.execSQL("create index if not exists is_updated_timestamp on favorites_en(is_updated, timestamp)");
                return;
            default:
                return;
        }
    }

    /**
     * cn and hant share the base file name; any other language gets the base name plus a dot and
     * the language code. For example, en gives the base name followed by .en. A null language is
     * concatenated as the text null.
     */
    public static String resolveDbName(Context context) {
        String language = LanguageManager.getLanguage(context);
        if ("cn".equals(language) || "hant".equals(language)) {
            return "renvitec.db";
        }
        return "renvitec.db." + language;
    }

    /**
     * Resolves the file name for the current language and creates the helper on the first request
     * for it. Later calls with the same language get the same helper, so all callers share one
     * SQLiteOpenHelper per file.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        DatabaseHelper databaseHelper;
        String resolveDbName = resolveDbName(context);
        if (instances.isEmpty() || !instances.containsKey(resolveDbName)) {
            synchronized (DatabaseHelper.class) {
                if (instances.isEmpty() || !instances.containsKey(resolveDbName)) {
                    DatabaseHelper databaseHelper2 = new DatabaseHelper(context);
                    instances.put(resolveDbName, databaseHelper2);
                    return databaseHelper2;
                }
            }
        }
        databaseHelper = instances.get(resolveDbName);
        return databaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs the steps in ascending order because later steps alter tables that earlier ones
        // create; for example, step 2 adds columns to histories from step 1.
        for (int i = 1; i <= 19; i++) {
            migrate(database, i);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Applies only the steps above the stored version. For example, going from 16 to 19 runs
        // steps 17, 18 and 19.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            migrate(database, version);
        }
        database.setVersion(newVersion);
        // Records the upgrade time in milliseconds; this happens only when an upgrade runs, not
        // when onCreate builds a new file.
        PrefsUtil.putLong("db_upgrade_time", System.currentTimeMillis());
    }

    /**
     * Opens the given file name instead of the language-derived one, with the same version and
     * migrations; helpers built this way are not put in instances.
     */
    public DatabaseHelper(Context context, String str) {
        super(context.getApplicationContext(), str, (SQLiteDatabase.CursorFactory) null, 19);
    }
}
