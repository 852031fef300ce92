/*
 * Callback whose work depends on type: 0 hands a Comment to a CommentDetailAdapter's reply
 * callback, and any other value treats the result as a theme id and fills a ThemeConfig's colours.
 * Theme colours come from the static MiscUtils.sparseArray cache keyed by theme id, which is
 * created on first use with room for 4 entries and filled from an asset file only on a miss.
 */
package comment.list;

import android.graphics.Color;
import android.util.SparseArray;

import androidx.lifecycle.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.callback4.ResultCallback;
import app.util2.AppContext;
import app.comment3.Comment;
import app.config.ThemeConfig;

public final class ThemeLoadCallback implements ResultCallback {
    public final int type;
    public final Object target;

    public ThemeLoadCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.type) {
            case 0: {
                // Forwards the comment to the adapter's callback.
                CommentDetailAdapter adapter = (CommentDetailAdapter) this.target;
                Comment comment = (Comment) result;
                ResultCallback<Comment> commentCallback = adapter.replyCallback;
                // With no reply callback set, the comment is dropped.
                if (commentCallback != null) {
                    commentCallback.onResult(comment);
                }
                return;
            }
            default: {
                // Loads the colour table of a fiction reader theme from the assets once and caches it.
                ThemeConfig themeConfig = (ThemeConfig) this.target;
                Integer themeIdValue = (Integer) result;
                int themeId = themeIdValue;
                SparseArray cache = MiscUtils.sparseArray;
                // The asset is read only when the cache is missing or has no entry for this id, so
                // each theme file is parsed at most once when loading succeeds.
                if (cache == null || cache.get(themeId) == null) {
                    try (InputStream stream = AppContext.INSTANCE.context().getAssets()
                            .open("theme/fiction-reader-theme-" + themeId + ".json")) {
                        byte[] bytes = new byte[stream.available()];
                        stream.read(bytes);
                        JSONObject object = JSON.parseObject(new String(bytes), JSONObject.class);
                        HashMap<String, Integer> map = new HashMap<>(32);
                        // Each JSON key maps to a colour string that Color.parseColor turns into
                        // an ARGB int, for example "#FF0000" into opaque red.
                        for (String key : object.keySet()) {
                            map.put(key, Color.parseColor(object.getString(key)));
                        }
                        if (MiscUtils.sparseArray == null) {
                            MiscUtils.sparseArray = new SparseArray<>(4);
                        }
                        MiscUtils.sparseArray.put(themeId, map);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Hands the cached map to the config; the raw cast drops its generic types.
                themeConfig.colors = (Map) MiscUtils.sparseArray.get(themeId);
                return;
            }
        }
    }
}
