/*
 * Static wrappers for the contribution endpoints: each builds a map of string parameters and hands
 * it to ApiRequests with the listener and the response class to parse. Episode reading is a chain:
 * fetchEpisodeInfo requests episode metadata, EpisodeInfoCallback checks it and calls
 * downloadEpisodeContent, which loads the body file through NovelFileLoader, stores the text on
 * the episode data and reports through BooleanResultCallback to the caller's listener. Creating
 * and updating an episode share buildEpisodeParams and differ in the id key and the draft flag.
 */
package data.callback;

import com.alibaba.fastjson.JSON;

import app.buffer.CollectionUtils2;

import app.callback4.ResultCallback;

import app.callbacks3.BaseResponse;

import app.comic.model.ContentStatResponse;
import app.comic.model.EpisodeResponse;

import app.content3.ContentSourceFactory;

import app.fiction.model.ContentInfo;

import app.splitinstall.SplitUtils;

import app.ui.text.ContributionEventLogger;

import app.util2.ApiRequests;
import app.util2.StringUtils2;

import api.writing.ActivityBookList;
import api.writing.ContentSyncResponse;
import api.writing.WorkDetailResult;

import handler.MainThread;

import java.util.HashMap;
import java.util.Map;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

import webview.NovelFileLoader;

public class ContributionApi {
    public static void createFictionEpisode(ContentInfo contentInfo, boolean isDraft, ApiRequests.ResponseListener<ContentStatResponse> responseListener) {
        Map<String, String> buildEpisodeParams = buildEpisodeParams(contentInfo);
        buildEpisodeParams.put("content_id", String.valueOf(contentInfo.contentId));
        // The server receives the draft flag as "1" or "0", not as a boolean literal.
        if (isDraft) {
            buildEpisodeParams.put("is_draft", "1");
        } else {
            buildEpisodeParams.put("is_draft", "0");
        }
        // Creation identifies the parent work by content_id; updateFictionEpisode below sends the
        // episode's own id instead.
        ApiRequests.postWithParams("/api/contribution/createFictionEpisode", null, buildEpisodeParams, responseListener, ContentStatResponse.class);
    }

    public static void submitAuthor(boolean isUpdate, Map<String, String> map, ApiRequests.ResponseListener<BaseResponse> responseListener) {
        // The same form map goes to the update endpoint when isUpdate is true and to the create
        // endpoint otherwise.
        if (isUpdate) {
            ApiRequests.postWithParams("/api/contribution/updateAuthor", null, map, responseListener, BaseResponse.class);
        } else {
            ApiRequests.postWithParams("/api/contribution/createAuthor", null, map, responseListener, BaseResponse.class);
        }
    }

    public static void fetchContributeInfo(Integer contentType, Integer originalLanguage, ApiRequests.ResponseListener<WorkDetailResult> responseListener) {
        Map<String, String> map;
        // Both filters are needed; if either is null no query parameters are sent at all, rather
        // than just the one that is set.
        if (contentType == null || originalLanguage == null) {
            map = null;
        } else {
            map = new HashMap<>(2);
            map.put("content_type", String.valueOf(contentType));
            map.put("original_language", String.valueOf(originalLanguage));
        }
        // UserInfoCallback with type 0 forwards the result to the caller and then caches a
        // successful one under "authorInfo_" plus the user id.
        ApiRequests.getJson("/api/contribution/getContributeInfo", map, new UserInfoCallback(responseListener, 0), WorkDetailResult.class);
    }

    public static void fetchContentInfo(int contentId, ApiRequests.ResponseListener<ContentSyncResponse> responseListener) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("id", String.valueOf(contentId));
        ApiRequests.getJson("/api/contribution/contentInfo", hashMap, responseListener, ContentSyncResponse.class);
    }

    public static void updateFictionEpisode(ContentInfo contentInfo, ApiRequests.ResponseListener<ContentStatResponse> responseListener) {
        Map<String, String> buildEpisodeParams = buildEpisodeParams(contentInfo);
        buildEpisodeParams.put("id", String.valueOf(contentInfo.id));
        // Updates are sent as published, with is_draft fixed at "0".
        buildEpisodeParams.put("is_draft", "0");
        ApiRequests.postWithParams("/api/contribution/updateFictionEpisode", null, buildEpisodeParams, responseListener, ContentStatResponse.class);
    }

    public static void uploadWordCount(int wordCount, ApiRequests.ResponseListener<BaseResponse> responseListener) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("word_count", String.valueOf(wordCount));
        ApiRequests.postWithParams("/api/v2/novel/writingRoom/uploadWordCount", null, hashMap, responseListener, BaseResponse.class);
    }

    /**
     * Every value is a string: booleans become "1" or "0" and numbers go through String.valueOf.
     * For example, a mature, non-foreword episode with no images and null author words gives
     * is_mature "1", is_foreword "0", author_words "" and no images key. The initial capacity of 9
     * matches the nine keys this method can add.
     */
    public static Map<String, String> buildEpisodeParams(ContentInfo contentInfo) {
        HashMap hashMap = new HashMap(9);
        hashMap.put("title", contentInfo.title);
        hashMap.put("content", String.valueOf(contentInfo.episodeContent));
        hashMap.put("content_type", String.valueOf(contentInfo.contentType));
        hashMap.put("is_mature", contentInfo.isMature ? "1" : "0");
        hashMap.put("is_foreword", contentInfo.isForeword ? "1" : "0");
        if (CollectionUtils2.isNotEmpty(contentInfo.images)) {
            // The image list is sent as one JSON string, and the key is left out when the list is
            // empty.
            hashMap.put("images", JSON.toJSONString(contentInfo.images));
        }
        String authorsWords = contentInfo.authorsWords;
        // author_words is always present; null and empty both become "".
        if (authorsWords == null || authorsWords.isEmpty()) {
            hashMap.put("author_words", "");
        } else {
            hashMap.put("author_words", contentInfo.authorsWords);
        }
        String advertiseContentIds = contentInfo.advertiseContentIds;
        // advertise_content_ids is omitted entirely when null, unlike author_words.
        if (advertiseContentIds != null) {
            hashMap.put("advertise_content_ids", advertiseContentIds);
        }
        hashMap.put("open_at", String.valueOf(contentInfo.openAt));
        return hashMap;
    }

    public static void fetchMyContents(int type, int page, ApiRequests.ResponseListener<ActivityBookList> responseListener) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", String.valueOf(type));
        hashMap.put("page", String.valueOf(page));
        ApiRequests.getJson("/api/contribution/myContents", hashMap, responseListener, ActivityBookList.class);
    }

    public static void fetchEpisodeInfo(int episodeId, CheckContentType checkContentType, ApiRequests.ResponseListener<EpisodeResponse> responseListener, boolean aiOptimized) {
        Map map = new HashMap(2);
        map.put("id", String.valueOf(episodeId));
        // The same map instance is handed to EpisodeInfoCallback so a failed fetch can log the
        // request parameters; episodeId is also passed on for the file loader.
        ApiRequests.requestDispatch("GET", "/api/contribution/fictionEpisodeInfo", map, null, new EpisodeInfoCallback(checkContentType, map, aiOptimized, episodeId, responseListener), EpisodeResponse.class, false);
    }

    public static void downloadEpisodeContent(final EpisodeResponse.EpisodeData episodeData, int episodeId, final CheckContentType checkContentType, final ResultCallback<Boolean> resultCallback) {
        // Every outcome reaches resultCallback through the main thread, even these early failures,
        // so this method never calls back synchronously.
        if (episodeData == null) {
            MainThread.mainHandler.post(new Runnable() {
                public void run() {
                    resultCallback.onResult(false);
                }
            });
            return;
        }
        // The content source picked by the episode's content type supplies the download URL; a
        // null or empty URL fails immediately.
        final String url = ContentSourceFactory.forType(episodeData.contentType).getContentUrl(episodeData);
        if (StringUtils2.isEmpty(url)) {
            MainThread.mainHandler.post(new Runnable() {
                public void run() {
                    resultCallback.onResult(false);
                }
            });
            return;
        }
        // The loader gets the shared HTTP client together with the content id and episode id.
        NovelFileLoader novelFileLoader = new NovelFileLoader(ApiRequests.httpClient, episodeData.contentId, episodeId);
        NovelFileLoader.Callback loaderCallback = new NovelFileLoader.Callback() {
            @Override
            public void onFailure(Throwable error) {
                String message = error.getMessage();
                CheckContentType contentType = checkContentType;
                // Only NOVEL and DIALOG_NOVEL failures are reported to the quality logger, each
                // under its own description, with the URL as message and the error text; other
                // types just report false.
                if (contentType == CheckContentType.NOVEL) {
                    String novelUrl = url;
                    ContributionEventLogger logger = ContributionEventLogger.INSTANCE;
                    SplitUtils.checkParameterNotNull(novelUrl, "url");
                    ContributionEventLogger eventLogger = ContributionEventLogger.INSTANCE;
                    AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
                    fields.setDescription("FetchNovelFileFailed");
                    fields.setMessage(novelUrl);
                    fields.setErrorMessage(message);
                    eventLogger.submitEvent(fields);
                } else if (contentType == CheckContentType.DIALOG_NOVEL) {
                    String dialogUrl = url;
                    ContributionEventLogger logger = ContributionEventLogger.INSTANCE;
                    SplitUtils.checkParameterNotNull(dialogUrl, "url");
                    ContributionEventLogger eventLogger = ContributionEventLogger.INSTANCE;
                    AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
                    fields.setDescription("LocalCacheError");
                    fields.setMessage(dialogUrl);
                    fields.setErrorMessage(message);
                    eventLogger.submitEvent(fields);
                }
                MainThread.runOnMainThread(new Runnable() {
                    public void run() {
                        resultCallback.onResult(false);
                    }
                });
            }

            @Override
            public void onSuccess(byte[] bytes) {
                // The bytes are decoded with the platform default charset and written into
                // episodeData through the same content source that supplied the URL, before true
                // is posted, so the listener sees the text already set.
                ContentSourceFactory.forType(episodeData.contentType).setContent(episodeData, new String(bytes));
                MainThread.mainHandler.post(new Runnable() {
                    public void run() {
                        resultCallback.onResult(true);
                    }
                });
            }
        };
        // Caching is switched on before load is called so it applies to this request.
        novelFileLoader.cacheEnabled = true;
        novelFileLoader.load(url, loaderCallback);
    }
}
