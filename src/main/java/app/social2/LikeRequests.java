/*
 * Builds like and unlike requests for a content episode and blocks repeats. A static set records
 * each content-episode pair once a request has been built for it. The builder gets a success
 * listener that reports empty toasts, and a completion handler that is given the pair key.
 */
package app.social2;

import android.text.TextUtils;

import app.callbacks3.BaseResponse;
import app.contribution3.CompletionHandler;
import app.net.request.RequestBuilder;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 喜欢模块逻辑
 */
public class LikeRequests {

    /**
     * Like and unlike share the key "contentId-episodeId", so an unlike for a pair already in the
     * set also gets the empty builder. Example: contentId 12 and episodeId 3 give "12-3".
     */
    public static final HashSet<String> likedKeys = new HashSet<>();

    public static RequestBuilder<LikeResponse> buildLikeRequest(boolean like, int contentId, int episodeId, int emoji_id, String type) {
        RequestBuilder<LikeResponse> builder;
        String key = contentId + "-" + episodeId;
        if (likedKeys.contains(key)) {
            // The returned builder has no URL, params or listeners set here.
            return new RequestBuilder<>();
        }
        likedKeys.add(key);
        RequestBuilder.Options options = new RequestBuilder.Options();
        options.withParam("content_id", contentId);
        options.withParam("episode_id", episodeId);
        if (like && emoji_id != -1) {
            options.withParam("emoji_id", emoji_id);
        }
        // Example: type "en" gives "/api/content/like?_language=en", with _language also added to
        // the params; a null or empty type leaves the path bare.
        String url = like ? "/api/content/like" : "/api/content/unlike";
        if (!TextUtils.isEmpty(type)) {
            options.withParam("_language", type);
            url = url + "?_language=" + type;
        }
        builder = options.post(url, LikeResponse.class);
        LikeToastCallback toastCallback = new LikeToastCallback(contentId, episodeId);
        if (builder.successListeners == null) {
            builder.successListeners = new ArrayList<>();
        }
        builder.successListeners.add(toastCallback);
        CompletionHandler completionHandler = new CompletionHandler(key, 1);
        if (builder.completeListeners == null) {
            builder.completeListeners = new ArrayList<>();
        }
        builder.completeListeners.add(completionHandler);
        return builder;
    }

    public static class LikeResponse extends BaseResponse {
        @JSONField(name = "toast")
        public String toast;
    }

}
