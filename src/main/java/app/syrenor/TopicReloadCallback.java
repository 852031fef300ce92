/*
 * Listens for a single-topic response and reports itemId to the zone view model with a null list,
 * whatever the response holds.
 */
package app.syrenor;

import java.util.Map;

import app.util2.ApiRequests;
import app.splitinstall.SplitUtils;

public final class TopicReloadCallback implements ApiRequests.ResponseListener {

    public final ZoneViewModel owner;
    public final int itemId;

    public TopicReloadCallback(ZoneViewModel zoneViewModel, int itemId) {
        this.owner = zoneViewModel;
        this.itemId = itemId;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        ZoneViewModel zoneViewModel = this.owner;
        int itemId = this.itemId;
        // A response of another type throws ClassCastException before the view model is called.
        TopicResponse topicResponse = (TopicResponse) obj;
        SplitUtils.checkParameterNotNull(zoneViewModel, "this$0");
        zoneViewModel.onZoneLoaded(itemId, null);
    }
}
