/*
 * Handles a successful gift send: stores the response's toast and author info on the view model,
 * builds the tip text, and posts an animation task carrying the total amount. Batch gifts also
 * reload the gift list.
 */
package app.gift;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.util2.AppContext;
import app.net.request.RequestBuilder;

public final class GiftSendCallback implements RequestBuilder.ItemListener {
    public final RewardViewModel viewModel;
    public final GiftItem giftItem;
    public final int count;

    public GiftSendCallback(RewardViewModel rewardViewModel, GiftItem giftItem, int count) {
        this.viewModel = rewardViewModel;
        this.giftItem = giftItem;
        this.count = count;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        RewardViewModel rewardViewModel = this.viewModel;
        GiftItem item = this.giftItem;
        int count = this.count;
        AuthorInfoResponse authorInfoResponse = (AuthorInfoResponse) baseResponse;
        rewardViewModel.toast = authorInfoResponse.toast;
        rewardViewModel.authorInfo = authorInfoResponse.authorInfo;
        // Total is unit price times count; a price of 10 sent 2 times gives 20, used in both the
        // tip and the animation task.
        int amount = item.price * count;
        if (item.isBatchType()) {
            rewardViewModel.voteTip = AppContext.INSTANCE.getString3(R.string.c2);
        } else {
            String unit = AppContext.INSTANCE.getString3(item.isSpecialType() ? R.string.ax3 : R.string.jt);
            rewardViewModel.voteTip = String.format(AppContext.INSTANCE.getString3(R.string.a7q), Integer.valueOf(amount), unit);
        }
        rewardViewModel.svgaData.setValue(new NamedTask(item.svgaUrl, item.svgaMd5, new RewardAmount(amount, 0)));
        // Only the batch case reloads the panel data after sending.
        if (item.isBatchType()) {
            rewardViewModel.loadGiftList();
        }
    }
}
