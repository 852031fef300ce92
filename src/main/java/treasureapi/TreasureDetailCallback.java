/*
 * Applies one page of box openings to the adapter of the activity from getPage(). The refresh flag
 * fixed at construction decides whether earlier rows are dropped first. The activity's page count
 * and loadEnabled flag hold the paging state, and TreasureDetailLoader checks loadEnabled before
 * each further request.
 */
package treasureapi;

import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;
import app.callback4.ActivityCallback;
import app.util2.ApiRequests;
import mobi.renvitec.im.widget.treasurebox.TreasureBoxDetailActivity;
import models.TreasureDetailResponse;

/**
 * Takes one page of the box's openings. A refresh replaces the rows, a later page adds to them; an
 * empty page stops further loads.
 */
public class TreasureDetailCallback extends ActivityCallback<TreasureBoxDetailActivity, TreasureDetailResponse> {
    public final boolean refresh;

    public TreasureDetailCallback(TreasureBoxDetailActivity activity, boolean refresh) {
        super(activity);
        this.refresh = refresh;
    }

    @Override
    public void handleData(TreasureDetailResponse data, int actionType, Map<String, List<String>> headers) {
        TreasureBoxDetailActivity activity = getPage();
        activity.hideLoadingDialog();
        // A failed response leaves the rows, page and loadEnabled as they were, so a later scroll
        // can ask again.
        if (!ApiRequests.isSuccessResponse(data)) {
            return;
        }
        TreasureBoxDetailActivity.DetailAdapter adapter = activity.detailAdapter;
        if (this.refresh) {
            adapter.items.clear();
        }
        if (CollectionUtils2.isNotEmpty(data.data)) {
            adapter.items.addAll(data.data);
            // The page count goes up only when rows arrived, e.g. from 1 to 2.
            activity.page++;
        } else {
            activity.loadEnabled = false;
        }
        adapter.notifyDataSetChanged();
    }
}
