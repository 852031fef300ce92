/*
 * Carries the request type given at construction so the failure handling can tell type 1 from
 * every other type; the status code and header map passed to onResponse are ignored.
 */
package points.viewmodel;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import java.util.List;
import java.util.Map;

public final class StatusCallback implements ApiRequests.ResponseListener<BaseResponse>
{
    public final PointsViewModel owner;
    public final int type;

    @Override
    public final void onResponse(final BaseResponse o, final int n, final Map<String, List<String>> map) {
        // Only failures write, into historyLiveData: false for type 1, true for any other type.
        if (!ApiRequests.isSuccessResponse(o)) {
            this.owner.getHistoryLiveData().setValue(this.type != 1);
        }
    }

    public StatusCallback(final PointsViewModel owner, final int type) {
        this.owner = owner;
        this.type = type;
    }
}
