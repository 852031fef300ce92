package points.viewmodel;

import app.net.request.RequestBuilder;
import app.points2.ActivityResponse;
import app.util2.ApiRequests;

public final class DataListener implements RequestBuilder.ItemListener<ActivityResponse>
{
    public final CheckInViewModel owner;

    @Override
    public final void onSuccess(final ActivityResponse data) {
        // Responses that are not successful are dropped, so generalCoupons keeps whatever it
        // last held.
        if (ApiRequests.isSuccessResponse(data)) {
            this.owner.getGeneralCoupons().setValue(data);
        }
    }

    public DataListener(final CheckInViewModel owner) {
        this.owner = owner;
    }
}
