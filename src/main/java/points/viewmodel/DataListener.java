package points.viewmodel;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.points2.ActivityResponse;
import app.util2.ApiRequests;

public final class DataListener implements RequestBuilder.ItemListener
{
    public final PointsActivityViewModel owner;

    @Override
    public final void onSuccess(final BaseResponse baseResponse) {
        final ActivityResponse data = (ActivityResponse) baseResponse;
        // Responses that are not successful are dropped, so activityLiveData keeps whatever it
        // last held.
        if (ApiRequests.isSuccessResponse(data)) {
            this.owner.activityLiveData.l(data);
        }
    }

    public DataListener(final PointsActivityViewModel owner) {
        this.owner = owner;
    }
}
