/*
 * Completes one of two different requests depending on kind. The two stored objects have no fixed
 * type and are cast per branch, so the kind must match what was passed in.
 */
package app.mapping;

import ads3.AdPosition;

import app.comic.model.ContentDetail;
import app.comic.model.SegmentListResponse;
import app.util2.ApiRequests;


import handler.MainThread;

import java.util.Map;

import tasks.CallbackRunnable;

/**
 * Kind 0 records a mapping result for an ad position: an empty URL list, which getUrls answers
 * with null. Any other kind fills a content detail with
 * segment comments and forwards the call.
 */
public final class MappingResultHandler implements ApiRequests.ResponseListener {
    public final int kind;

    public final Object first;

    public final Object second;

    public MappingResultHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResponse(Object result, int code, Map extra) {
        switch (this.kind) {
            case 0:
                CommonMappingUrlHelper.LanguageCache item = (CommonMappingUrlHelper.LanguageCache) this.first;
                AdPosition bizPosition = (AdPosition) this.second;
                MappingResponse response = (MappingResponse) result;
                // The response is cast but not read. The position maps to Collections.emptyList,
                // which is immutable.
                item.getUrlsByPosition().put(bizPosition, java.util.Collections.emptyList());
                break;
            default:

                ContentDetail detail = (ContentDetail) this.first;
                ApiRequests.ResponseListener listener = (ApiRequests.ResponseListener) this.second;
                SegmentListResponse segments = (SegmentListResponse) result;
                // Existing segment comments are replaced only when the response and its data are
                // non-null; otherwise the detail keeps its old list.
                if (segments != null && segments.data != null) {
                    detail.segmentComments.clear();
                    detail.segmentComments.addAll(segments.data);
                }

                // The listener is called through the main-thread handler with the detail, not the
                // raw response, and with the original code and headers.
                MainThread.mainHandler.post(new CallbackRunnable(listener, detail, code, extra));
        }

    }
}
