/*
 * Holds paged template list state for one tag and exposes it through LiveData. loadTemplates can
 * read cached templates of the current templateType from a database table. It can also request a
 * page from the server through TemplateLoadCallback, which writes back nextPage and calls
 * appendTemplates. appendTemplates drops items the TemplateCache already holds, then publishes
 * either the new items or the current list extended by them. When fewer than 10 items remain, it
 * asks for the next page again.
 */
package audio.template;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;

import app.buffer.CollectionUtils2;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.content5.DatabaseHelper;
import app.events.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TemplateViewModel extends ViewModel {
    public MutableLiveData<List<TemplateListResponse.TemplateItem>> templateListLive = new SingleLiveEvent<>();
    public MutableLiveData<List<TemplateListResponse.TemplateItem>> cachedTemplates = new SingleLiveEvent<>();
    public MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMoreLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> emptyLive = new MutableLiveData<>();
    /**
     * The page requested by a load-more. TemplateLoadCallback replaces it from each response, and
     * 0 marks that no pages remain.
     */
    public int nextPage = 1;

    public boolean loading = false;
    /**
     * templateType filters the cached database query and tagId goes into the server request, so
     * both must be set before loadTemplates runs.
     */
    public int templateType;
    public int tagId;

    public void loadTemplates(boolean loadCached, boolean loadMore) {
        if (loadCached) {
            loadCachedTemplates();
            return;
        }
        // Prevents overlapping network requests; TemplateLoadCallback resets this flag when the
        // response arrives.
        if (loading) {
            return;
        }
        // A next page of 0 means the server has no more pages
        if (nextPage == 0 && loadMore) {
            // Republishes the current list through the cache filter. Because nextPage is 0,
            // appendTemplates does not chain another load.
            appendTemplates(templateListLive.getValue(), false);
            if (loadMore) {
                hasMoreLive.postValue(false);
                return;
            }
            return;
        }
        loading = true;
        loadingLive.postValue(true);
        HashMap<String, String> params = new HashMap<>(4);
        params.put("tag_id", String.valueOf(tagId));
        params.put("limit", String.valueOf(20));
        // A plain load always asks for page 1. For example, with nextPage at 3, a load-more asks
        // for page 3 with a limit of 20.
        int page = loadMore ? nextPage : 1;
        params.put("page", String.valueOf(page));
        ApiRequests.request("GET", "/api/v2/audio/tool/templateList", params, null,
                new TemplateLoadCallback(this, page, loadMore), TemplateListResponse.class);
    }

    public final void loadCachedTemplates() {
        Context ctx = AppHelper.getContext();
        TemplateCache cache = TemplateCache.INSTANCE;
        // With nothing cached, an empty list is still posted so that observers get a result and
        // the spinner stops.
        if (!cache.hasTemplates(ctx)) {
            cachedTemplates.postValue(Arrays.asList());
            loadingLive.postValue(false);
            return;
        }
        Context context = AppHelper.getContext();
        int templateType = this.templateType;
        ArrayList<TemplateListResponse.TemplateItem> templates = new ArrayList<>();
        synchronized (cache) {
            cache.loadCache(context);
        }
        DatabaseHelper openHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = openHelper.getReadableDatabase();
        ArrayList<TemplateRecord> records;
        synchronized (TemplateCache.class) {
            // Rows for the current templateType come back newest first.
            Cursor cursor = db.rawQuery("select * from audio_community_template where template_type = " + templateType + " order by timestamp desc", null);
            records = new ArrayList<>();
            while (cursor.moveToNext()) {
                records.add(new TemplateRecord(cursor));
            }
            cursor.close();
        }
        if (CollectionUtils2.isNotEmpty(records)) {
            Iterator<TemplateRecord> iter = records.iterator();
            while (iter.hasNext()) {
                String json = iter.next().contentJson;
                try {
                    // Rows whose JSON fails to parse are skipped, so the posted list can be
                    // shorter than records.
                    TemplateListResponse.TemplateItem item = JSON.parseObject(json, TemplateListResponse.TemplateItem.class);
                    templates.add(item);
                } catch (Exception e) {
                }
            }
        }
        cachedTemplates.postValue(templates);
        emptyLive.postValue(false);
        loadingLive.postValue(false);
    }

    public final void appendTemplates(List<TemplateListResponse.TemplateItem> newList, boolean append) {
        loadingLive.postValue(false);
        // Null or empty input only stops the spinner and leaves the list unchanged.
        if (CollectionUtils2.isEmpty(newList)) {
            return;
        }
        ArrayList<TemplateListResponse.TemplateItem> filtered = new ArrayList<>();
        for (TemplateListResponse.TemplateItem item : newList) {
            int id = item.id;
            TemplateCache cache = TemplateCache.INSTANCE;
            boolean contains = cache.isTemplateCached(AppHelper.getContext(), id);
            if (!contains) {
                filtered.add(item);
            }
        }
        List<TemplateListResponse.TemplateItem> combined = filtered;
        if (append) {
            List<TemplateListResponse.TemplateItem> current = templateListLive.getValue();
            if (current != null) {
                // The list already held by templateListLive is changed in place and then posted
                // again.
                current.addAll(filtered);
                combined = current;
                templateListLive.postValue(current);
            } else {
                templateListLive.postValue(filtered);
            }
        } else {
            templateListLive.postValue(filtered);
        }
        // Keep loading further pages while too few templates are left after filtering
        if ((CollectionUtils2.isEmpty(combined) || combined.size() < 10) && nextPage > 1) {
            loadTemplates(false, true);
        }
    }
}
