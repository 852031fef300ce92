/*
 * Handles a network response in one of two ways, selected by kind. Kind 0 is the response listener
 * for requests built by RequestBuilder.Options. When the request has a cache timeout, a successful
 * response is stored in the shared memory cache and queued for a cache write, then reported to the
 * cache state as a remote success with a DeliverCompletion. Any other response is reported as a
 * remote failure with a DeliverResponse, after remoteFailed is set when its error code is in the
 * retry list. Any other kind passes a topic search result and its query string to a
 * TopicSearchFragment.
 */
package app.net.request;

import app.callbacks3.BaseResponse;
import app.feed.model.TopicListResponse;
import app.splitinstall.SplitUtils;
import app.suggestion.ui.TopicSearchFragment;
import app.util2.ApiRequests;
import ads.cache.SdkBridge;
import handler.WorkerHelper;
import kotlin.Lazy;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SwitchCallback implements ApiRequests.ResponseListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public SwitchCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onResponse(Object response, int statusCode, Map headers) {
        switch (kind) {
            case 0: {
                RequestBuilder.Options options = (RequestBuilder.Options) target;
                RequestBuilder callback = (RequestBuilder) extra;
                BaseResponse baseResponse = (BaseResponse) response;
                // Caching needs both a cache timeout and a success, so POST requests, whose
                // timeout post resets to -1, are never cached.
                if (options.hasCacheTimeout() && ApiRequests.isSuccessResponse(baseResponse)) {
                    RequestBuilder.ResponseCache cache = options.getCacheHolder();
                    String url = options.url;
                    Map<String, String> params = options.getQueryParams();
                    Objects.requireNonNull(cache);
                    Map<String, BaseResponse> map = RequestBuilder.ResponseCache.memoryCache;
                    SdkBridge sdkBridge = ApiRequests.requestInterceptor;
                    // The key is built the same way lookupCache builds it, so a later lookup with
                    // the same URL and params finds this entry; with no interceptor, the key is
                    // null.
                    map.put(sdkBridge == null ? null : sdkBridge.buildUrl(url, params), baseResponse);

                    WorkerHelper workerHelper = WorkerHelper.instance;
                    // The memory entry is written before this task is handed off, so it is visible
                    // to lookups right away.
                    WorkerHelper.runOrPostOnMain(new CacheWriteTask(cache, url, params, baseResponse));
                }
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    options.cacheState.handle(CachePolicy.RemoteSuccess, new DeliverCompletion(options, baseResponse, callback), null);
                    return;
                }
                CachePolicy.Flags flags = options.cacheState;
                Objects.requireNonNull(flags);
                // remoteFailed lets deliverResult run even after a success was delivered; the code
                // list comes from a Kotlin Lazy, resolved on first use.
                if (baseResponse != null && ((List) ((Lazy) CachePolicy.Flags.retryCodes).getValue()).contains(baseResponse.errorCode)) {
                    flags.remoteFailed = true;
                }
                // Any response that fails isSuccessResponse ends up here, with its raw status code
                // and headers passed unchanged to the DeliverResponse.
                options.cacheState.handle(CachePolicy.RemoteFailed, null, new DeliverResponse(options, baseResponse, statusCode, headers, callback));
                return;
            }
            default:
                TopicSearchFragment topicSearchFragment = (TopicSearchFragment) target;
                String str = (String) extra;
                TopicListResponse topicListResponse = (TopicListResponse) response;
                int i = TopicSearchFragment.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(topicSearchFragment, "this$0");
                topicSearchFragment.handleSearchResult(str, topicListResponse);
        }
    }
}
