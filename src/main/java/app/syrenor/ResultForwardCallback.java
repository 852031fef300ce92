/*
 * On success, forwards a TopicListResponse to the zone view model unchanged, under the itemId
 * captured at construction.
 */
package app.syrenor;

import app.net.request.RequestBuilder;
import app.callbacks3.BaseResponse;
import app.splitinstall.SplitUtils;

public final class ResultForwardCallback implements RequestBuilder.ItemListener {

    public final ZoneViewModel owner;
    public final int itemId;

    public ResultForwardCallback(ZoneViewModel zoneViewModel, int itemId) {
        this.owner = zoneViewModel;
        this.itemId = itemId;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        ZoneViewModel zoneViewModel = this.owner;
        int itemId = this.itemId;
        // The request must yield a TopicListResponse; any other BaseResponse subtype throws
        // ClassCastException here.
        TopicListResponse topicListResponse = (TopicListResponse) baseResponse;
        SplitUtils.checkParameterNotNull(zoneViewModel, "this$0");
        SplitUtils.checkParameterNotNull(topicListResponse, "it");
        // Unlike TopicReloadCallback, this passes the actual response to the view model.
        zoneViewModel.onZoneLoaded(itemId, topicListResponse);
    }
}
