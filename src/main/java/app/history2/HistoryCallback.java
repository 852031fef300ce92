/*
 * Turns a cache lookup result into a list of history strings for a callback. A successful map with
 * non-null data is parsed as a JSON string array and reversed, and every other result yields an
 * empty list.
 */
package app.history2;

import com.alibaba.fastjson.JSON;

import app.callback4.ResultCallback;
import app.cache4.CacheAccess;
import app.cache4.MediaCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HistoryCallback implements MediaCallback.ResultCallback {

    public final ResultCallback callback;

    @Override
    public final void onResult(Map map) {
        ResultCallback<List<String>> resultCallback = callback;
        if (CacheAccess.isSuccess(map)) {
            Object obj = map.get("data");
            if (obj != null) {
                List<String> parseArray = JSON.parseArray(String.valueOf(obj), String.class);
                // Reversing undoes the reversal that HistoryUploader applies before storing, so
                // the callback gets the list in the order it was uploaded.
                Collections.reverse(parseArray);
                resultCallback.onResult(parseArray);
                return;
            }
        }
        resultCallback.onResult(new ArrayList<>());
    }

    public HistoryCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
