package points.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import java.util.Map;

public final class StatusCallback implements ApiRequests.Callback
{
    public final PointsViewModel owner;
    public final int type;

    @Override
    public final void onResponse(final Object o, final int n, final Map map) {
        // Only failures write, into the live data held as historyLiveData's value: false for type
        // 1, true for any other type.
        if (!ApiRequests.isSuccessResponse((BaseResponse)o)) {
            ((MutableLiveData)this.owner.historyLiveData.getValue()).l(this.type != 1);
        }
    }

    public StatusCallback(final PointsViewModel owner, final int type) {
        this.owner = owner;
        this.type = type;
    }
}
