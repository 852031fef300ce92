/*
 * Filters a list of string keys against the key-value pairs in a cache response and passes the
 * numeric suffixes of the matching keys to the adapter. When the response succeeds with list data
 * but no key matches, the callback still runs with an empty list.
 */
package contribution.aitool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cache4.MediaCallback;
import app.cache4.CacheAccess;
import app.callback4.ResultCallback;
import app.content5.KeyValuePair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Finds which of keyList the server returns. It then hands their trailing numeric ids to the
 * adapter's selectedIds callback.
 */
public final class KeyFilterCallback implements MediaCallback.ResultCallback {
    public final List keyList;
    public final ContributionEpisodesAdapter owner;

    public KeyFilterCallback(List list, ContributionEpisodesAdapter contributionEpisodesAdapter) {
        this.keyList = list;
        this.owner = contributionEpisodesAdapter;
    }

    @Override // app.cache4.MediaCallback.ResultCallback
    public final void onResult(Map map) {
        Iterable keys = this.keyList;
        ContributionEpisodesAdapter adapter = this.owner;
        // A failed response or non-list data returns without calling selectedIds, so the adapter
        // gets no result at all.
        if (CacheAccess.isSuccess(map)) {
            Object data = map.get("data");
            List list;
            if (data instanceof List) {
                list = (List) data;
            } else {
                list = null;
            }
            if (list != null) {
                // keep only the keys that appear in the returned data
                ArrayList matchedKeys = new ArrayList<>();
                // Matched keys keep the order they have in keyList, and a key listed twice in
                // keyList is kept twice.
                for (Object key : keys) {
                    String keyText = (String) key;
                    boolean found = false;
                    if (!list.isEmpty()) {
                        for (Object element : list) {
                            KeyValuePair pair = (KeyValuePair) element;
                            // areEqual treats two nulls as equal, so a null entry in keyList
                            // matches either a null element or a pair with a null key.
                            if (Intrinsics.areEqual(pair != null ? pair.getKey() : null, keyText)) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        matchedKeys.add(key);
                    }
                }
                // the id is the part after the last "_" of each key
                ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matchedKeys, 10));
                for (String key : (ArrayList<String>) matchedKeys) {
                    // Example: "episode_12" splits into ["episode","12"] and gives 12. "ep_x"
                    // gives null from toIntOrNull and is later dropped by filterNotNull. A key
                    // with no underscore is parsed whole, so "7" gives 7.
                    String last = (String) CollectionsKt.lastOrNull(StringsKt.split(key, new String[]{"_"}, false, 0));
                    ids.add(last != null ? StringsKt.toIntOrNull(last) : null);
                }
                List selectedIds = CollectionsKt.filterNotNull(ids);
                // When the adapter has no selectedIds callback set, the computed ids are
                // discarded.
                ResultCallback<List<Integer>> callback = adapter.selectedIds;
                if (callback != null) {
                    callback.onResult(selectedIds);
                }
                return;
            }
        }
    }
}
