/*
 * Success listener shared by two view models, chosen by type: type 0 handles a recommend-ticket
 * vote for RewardViewModel, and any other type passes a successful coupon list to
 * CheckInViewModel. The target must match the type, as it is cast without a check.
 */
package app.gift;

import androidx.lifecycle.ViewModel;

import com.toon.novel.ease.R;

import app.util2.AppContext;
import app.util2.ApiRequests;
import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.points2.CouponListResponse;
import points.viewmodel.CheckInViewModel;

public final class ResponseHandler implements RequestBuilder.ItemListener {
    public final int type;
    public final Object target;

    public ResponseHandler(ViewModel viewModel, int type) {
        this.type = type;
        this.target = viewModel;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        switch (this.type) {
            // Vote result: stores toast and author info, formats the tip with voteCount, and posts
            // a ticket animation task with a zero gift amount.
            case 0:
                RewardViewModel rewardViewModel = (RewardViewModel) this.target;
                AuthorInfoResponse authorInfoResponse = (AuthorInfoResponse) baseResponse;
                rewardViewModel.toast = authorInfoResponse.toast;
                rewardViewModel.authorInfo = authorInfoResponse.authorInfo;
                rewardViewModel.voteTip = String.format(AppContext.INSTANCE.getString3(R.string.bpn), Integer.valueOf(rewardViewModel.voteCount));
                // rewardInfo must hold a value here; onGiftClick returns early while it is null,
                // so votes are only sent after it loads.
                rewardViewModel.svgaData.setValue(new NamedTask(rewardViewModel.rewardInfo.getValue().ticketSvgaUrl, rewardViewModel.rewardInfo.getValue().ticketSvgaMd5, new RewardAmount(0, rewardViewModel.voteCount)));
                return;
            default:
                CheckInViewModel checkInViewModel = (CheckInViewModel) this.target;
                CouponListResponse couponListResponse = (CouponListResponse) baseResponse;
                // A failed coupon response leaves the reward state unchanged.
                if (ApiRequests.isSuccessResponse(couponListResponse)) {
                    checkInViewModel.getRewardState().setValue(couponListResponse);
                    return;
                }
                return;
        }
    }
}
