/*
 * Stores a history list under the given key as a JSON string array, reversing the list first.
 */
package app.history2;

import com.alibaba.fastjson.JSON;

import app.buffer.CollectionUtils2;
import app.cache4.CacheAccess;

import java.util.Collections;
import java.util.List;

public class HistoryUploader {
    public static void upload(List<String> history, String historyKey) {
        // The caller's list is reversed in place, so it stays reversed after the call.
        Collections.reverse(history);
        String dictionary = CollectionUtils2.isEmpty(history) ? "[]" : JSON.toJSONString(history);
        CacheAccess.getInstance().put(historyKey, dictionary, null);
    }
}
