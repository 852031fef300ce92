/*
 * Handles the reply to an exchange request made from a PointsAdapter. It clears the adapter's
 * exchanging flag. On a successful response it copies the poster URL and user status from the item
 * whose id matches the held exchange item. It then shows that poster through the adapter's
 * posterHelper.
 */
package app.points.task;

import android.content.Context;

import app.callback4.ContextCallback;
import app.points2.ExchangeListResponse;
import app.util2.ApiRequests;
import mobi.renvitec.module.points.PointsAdapter;

import java.util.Map;

public class TaskPosterCallback extends ContextCallback {
    public final PointsAdapter pointsAdapter;
    public final ExchangeListResponse.ExchangeItem exchangeItem;

    public TaskPosterCallback(PointsAdapter pointsAdapter, Context context, ExchangeListResponse.ExchangeItem exchangeItem) {
        super(context);
        this.pointsAdapter = pointsAdapter;
        this.exchangeItem = exchangeItem;
    }

    @Override
    public void handleData(Object data, int i, Map map) {
        ExchangeListResponse response = (ExchangeListResponse) data;
        // The flag is cleared before the success check, so a failed reply also lets the adapter
        // start another exchange.
        this.pointsAdapter.exchanging = false;
        if (ApiRequests.isSuccessResponse(response)) {
            for (ExchangeListResponse.ExchangeItem item : response.data) {
                ExchangeListResponse.ExchangeItem exchangeItem = this.exchangeItem;
                // Items are matched by id. Every response item with that id overwrites the held
                // item and shows the poster again.
                if (item.id == exchangeItem.id) {
                    // The chained assignment stores the new URL on the held item and keeps it for
                    // the showPoster call.
                    String url = exchangeItem.posterUrl = item.posterUrl;
                    exchangeItem.statusForUser = item.statusForUser;
                    PointsAdapter pointsAdapter = this.pointsAdapter;
                    // The exchanged poster shows as an owned one does (status 2).
                    pointsAdapter.posterHelper.showPoster(pointsAdapter.context, url);
                }
            }
        }
    }
}
