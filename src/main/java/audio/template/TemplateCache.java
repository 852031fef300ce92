/*
 * Stores template items as JSON rows in the audio_community_template table and keeps an in-memory
 * set of the template ids known to be there. The set is read from the table once, on first use.
 * After that, each successful insert adds to it. save, hasTemplates and isTemplateCached all load
 * the set before they read it.
 */
package audio.template;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseBooleanArray;

import com.alibaba.fastjson.JSON;

import app.content5.DatabaseHelper;

public enum TemplateCache {
    INSTANCE;

    /**
     * Null until loadCache runs; after that, entries are only ever added.
     */
    private static SparseBooleanArray cache;

    public <T extends TemplateListResponse.TemplateItem> void save(Context context, T info) {
        TemplateRecord record = new TemplateRecord();
        record.templateId = info.id;
        record.templateType = info.type;
        record.contentJson = JSON.toJSONString(info);

        // Takes the same lock as the synchronized loadCache, so two first callers cannot both
        // query the table.
        synchronized (this) {
            loadCache(context);
        }
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("template_id", record.templateId);
            values.put("template_type", record.templateType);
            values.put("content_info_json", record.contentJson);
            values.put("timestamp", System.currentTimeMillis());

            // A failing insert throws before the id is marked, so the set stays unchanged; the
            // exception is only printed.
            if (cache.get(record.templateId)) {//缓存中有数据，仅更新
                //The first argument to update, the table name
                db.update("audio_community_template", values, "template_id=?", new String[]{String.valueOf(record.templateId)});
            } else {//缓存中没有，插入一条数据
                values.put("template_id", record.templateId);
                db.insertOrThrow("audio_community_template", null, values);
                cache.put(record.templateId, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasTemplates(Context context) {
        try {
            synchronized (this) {
                loadCache(context);
            }
            // Any error, including a failing first query, reports no templates.
            return cache.size() > 0;
        } catch (Throwable e) {
        }

        return false;
    }


    public boolean isTemplateCached(Context context, int templateId) {
        if (!hasTemplates(context)) {
            return false;
        }
        // Unknown ids read as false from the sparse array.
        return cache.get(templateId);
    }


    public final synchronized void loadCache(Context context) {
        //查询数据写入缓存
        if (null == cache) {
            SparseBooleanArray loaded = new SparseBooleanArray();
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
            Cursor cursor = db.rawQuery("select template_id from  audio_community_template", null);

            while (cursor.moveToNext()) {
                loaded.put(cursor.getInt(0), true);
            }
            cursor.close();
            cache = loaded;
        }
    }
}
