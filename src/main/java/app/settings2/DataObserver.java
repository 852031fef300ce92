/*
 * Routes a successful network response into view-model state. The type code given at construction
 * picks the branch, and the target object is cast to match it. Type 0 publishes a user profile
 * into a plain LiveData. Type 1 stores a content list in a detail view-model's series, but only if
 * the body reports success. Type 2 stores a book-list result and marks it as loaded. Any other
 * code records whether an invite bind succeeded. The target and the response must have the types
 * each branch casts to, or a ClassCastException is thrown.
 */
package app.settings2;

import androidx.lifecycle.MutableLiveData;

import app.contribution2.BooklistItemsViewModel;
import booklist.BookListInfoResult;
import app.novel.response.ContentListResponse;
import app.contentdetail.viewmodel.ContentDetailViewModel;
import app.core2.UserProfileResponse;
import app.invite.InviteViewModel;
import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

public final class DataObserver implements RequestBuilder.ItemListener {
    public final int type;
    public final Object target;

    public DataObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        switch (this.type) {
            case 0:
                MutableLiveData liveData = (MutableLiveData) this.target;
                UserProfileResponse userProfileResponse = (UserProfileResponse) baseResponse;
                liveData.setValue(userProfileResponse);
                return;
            case 1:
                ContentDetailViewModel detailViewModel = (ContentDetailViewModel) this.target;
                ContentListResponse data = (ContentListResponse) baseResponse;
                SplitUtils.checkParameterNotNull(detailViewModel, "this$0");
                SplitUtils.checkParameterNotNull(data, "data");
                // A response that arrives but reports failure leaves seriesLive as it was rather
                // than clearing it.
                if (ApiRequests.isSuccessResponse(data)) {
                    detailViewModel.seriesLive.setValue(data);
                    return;
                }
                return;
            case 2:
                BooklistItemsViewModel booklistViewModel = (BooklistItemsViewModel) this.target;
                BookListInfoResult result = (BookListInfoResult) baseResponse;
                SplitUtils.checkParameterNotNull(booklistViewModel, "this$0");
                SplitUtils.checkParameterNotNull(result, "it");
                booklistViewModel.result.setValue(result);
                // The flag is set after the result, so an observer of loaded already finds the new
                // result in place.
                booklistViewModel.loaded.setValue(Boolean.TRUE);
                return;
            default:
                InviteViewModel inviteViewModel = (InviteViewModel) this.target;
                SplitUtils.checkParameterNotNull(inviteViewModel, "this$0");
                SplitUtils.checkParameterNotNull(baseResponse, "data");
                inviteViewModel.getBindSuccess().setValue(ApiRequests.isSuccessResponse(baseResponse));
                return;
        }
    }
}
