package history;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.callback4.ResultCallback;
import app.util2.PrefsUtil;

/** The topic search page's keyword history, kept in the preferences as a JSON array. */
public final class TopicHistoryManager {
    private static final String KEY = "topic_search_history";

    /** Hands the stored keywords (empty when none were saved) to the callback. */
    public static void loadHistory(ResultCallback callback) {
        String json = PrefsUtil.getString(KEY);
        List<String> keywords = json == null || json.isEmpty() ? new ArrayList<>() : JSON.parseArray(json, String.class);
        callback.onResult(keywords);
    }

    public static void saveHistory(List<String> keywords) {
        PrefsUtil.putString(KEY, JSON.toJSONString(keywords));
    }
}
