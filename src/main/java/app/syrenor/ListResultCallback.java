/*
 * On success, takes a single-topic response and passes it to the zone view model as a one-element
 * TopicListResponse, tagged with the itemId given at construction.
 */
package app.syrenor;

import app.net.request.RequestBuilder;
import app.callbacks3.BaseResponse;
import app.splitinstall.SplitUtils;

public final class ListResultCallback implements RequestBuilder.ItemListener {

    public final ZoneViewModel owner;
    public final int itemId;

    public ListResultCallback(ZoneViewModel zoneViewModel, int itemId) {
        this.owner = zoneViewModel;
        this.itemId = itemId;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        ZoneViewModel zoneViewModel = this.owner;
        int itemId = this.itemId;
        TopicResponse topicResponse = (TopicResponse) baseResponse;
        SplitUtils.checkParameterNotNull(zoneViewModel, "this$0");
        SplitUtils.checkParameterNotNull(topicResponse, "it");
        // Wraps the single topic into a list response.
        TopicListResponse topicListResponse = new TopicListResponse();
        // singletonList is immutable, so later code must not add to or remove from data. If
        // topicResponse.data is null, the list holds one null entry.
        topicListResponse.data = java.util.Collections.singletonList(topicResponse.data);
        // ResultForwardCallback uses this same entry point, so the view model receives list
        // results whichever request supplied them.
        zoneViewModel.onZoneLoaded(itemId, topicListResponse);
    }
}
