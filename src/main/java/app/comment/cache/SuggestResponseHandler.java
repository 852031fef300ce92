/*
 * Handles the reply to one suggestion request, keyed by rankingId, tabType and page, and passes it
 * to every listener waiting on that key. The waiting listeners are taken out of the loader's
 * pending map, so a reply is delivered once, and a failed reply sends each listener null with
 * status 0. On success the valid tags are stored in the loader's response cache, grouped by
 * episode. Each listener then gets the loader's cached view of the requested page with status 200.
 */
package app.comment.cache;

import app.comment3.CommentListResult;
import app.util2.ApiRequests;
import app.model4.TopicTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class SuggestResponseHandler implements ApiRequests.ResponseListener<CommentListResult> {

    public final TopicCommentCache loader;
    public final int rankingId;
    public final int tabType;
    public final int page;

    public SuggestResponseHandler(TopicCommentCache loader, int rankingId, int tabType, int page) {
        this.loader = loader;
        this.rankingId = rankingId;
        this.tabType = tabType;
        this.page = page;
    }

    @Override
    public void onResponse(CommentListResult result, int statusCode, Map headers) {
        final TopicCommentCache loader = this.loader;
        final int rankingId = this.rankingId;
        final int tabType = this.tabType;
        final int page = this.page;
        String key = loader.buildKey(rankingId, tabType, page);

        // Removing the list instead of reading it means a second reply for the same key finds
        // nothing and returns without calling anyone.
        List<ApiRequests.ResponseListener<CommentListResult>> callbacks = loader.getPendingCallbacks().remove(key);
        if (callbacks == null) {
            return;
        }

        if (result == null || !ApiRequests.isSuccessResponse(result)) {

            for (ApiRequests.ResponseListener<CommentListResult> callback : callbacks) {
                callback.onResponse(null, 0, null);
            }
            return;
        }

        //更新数据是否都已拉取
        List<TopicTag> tagList = result.data;
        int dataSize = tagList != null ? tagList.size() : 0;
        // This uses the raw size before filtering: totalCount 5 with 5 items marks the ranking as
        // fully fetched, while totalCount 8 with 5 items does not.
        if (result.totalCount <= dataSize) {
            loader.localContentIds.add(rankingId);
        }

        final List<TopicTag> items = new ArrayList<>();
        List<TopicTag> list = result.data;
        if (list != null && !list.isEmpty()) {
            for (TopicTag tag : list) {
                if (tag.labelValid) {
                    items.add(tag);
                }
            }

        }
        // The response object itself is changed so that it holds only tags with labelValid set.
        result.data = items;
        // This key is always built for page 0, whatever page was requested.
        String cacheKey = loader.buildKey(rankingId, tabType, 0);
        if (result.baseAdminClickUrl != null) {
            loader.setBaseClickUrl(result.baseAdminClickUrl);
            loader.getTrackedContentIds().add(rankingId);
        }
        {
            Collection<TopicTag> tag = result.data;
            if (tag == null || tag.isEmpty()) {
                // An empty result is recorded once per key, and not at all when the ranking is
                // already marked as fully fetched.
                List<String> emptyKeys = (!loader.localContentIds.contains(rankingId) && !loader.emptyKeys.contains(cacheKey)) ? loader.emptyKeys : null;
                if (emptyKeys != null) {
                    emptyKeys.add(cacheKey);
                }
            } else {
                for (TopicTag label : result.data) {
                    CommentListResult labels = new CommentListResult();
                    labels.data = new ArrayList();

                    // The tag's episodeId takes the tabType slot, so tags are grouped by episode
                    // under page 0. The first tag for a key starts a new result, and later ones
                    // are added unless an equal tag is already there.
                    String key3 = loader.buildKey(rankingId, label.episodeId, 0);
                    CommentListResult entity = (CommentListResult) loader.responseCache.get(key3);
                    if (entity == null) {
                        labels.data.add(label);
                        loader.responseCache.put(key3, labels);
                        continue;
                    }
                    entity = (CommentListResult) loader.responseCache.get(key3);
                    if (entity != null && entity.data != null && !entity.data.contains(label)) {
                        entity.data.add(label);
                    }
                }
            }
        }


        CommentListResult cached = loader.getCachedComments(rankingId, tabType, page);
        for (ApiRequests.ResponseListener<CommentListResult> callback : callbacks) {
            if (cached != null) {
                callback.onResponse(cached, 200, null);
            } else {
                // With nothing cached, listeners still get a success status, with an empty list
                // that carries the click URL.
                CommentListResult empty = new CommentListResult();
                empty.data = new ArrayList();
                loader.applyClickUrl(empty, rankingId, tabType);
                callback.onResponse(empty, 200, null);
            }
        }
    }
}
