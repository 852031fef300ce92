/*
 * Routes successful replies to one of three view models by type: 0 loads author notes, 1 loads the
 * gift panel, and any other value stores daily check-in data. Each case publishes only when
 * isSuccessResponse passes; otherwise it returns without any change. The gift case treats the
 * first accepted reply as the full gift list and later replies as balance refreshes.
 */
package app.contribution3;

import api.writing.EpisodeResponse;
import app.callbacks3.BaseResponse;
import app.chat.viewmodel.GiftViewModel;
import app.chat.model.GiftListResponse;
import kotlin.collections.CollectionsKt;
import app.net.request.RequestBuilder;
import app.points2.CheckInResponse;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import app.util3.SvgaDownloader;
import points.viewmodel.CheckInViewModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResultDispatcher3 implements RequestBuilder.ItemListener {

    public final int type;
    public final Object owner;

    public ResultDispatcher3(androidx.lifecycle.ViewModel viewModel, int type) {
        this.owner = viewModel;
        this.type = type;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        switch (this.type) {
            case 0:
                AuthorNotesViewModel this$0 = (AuthorNotesViewModel) this.owner;
                EpisodeResponse data = (EpisodeResponse) baseResponse;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                SplitUtils.checkParameterNotNull(data, "data");
                if (ApiRequests.isSuccessResponse(data)) {
                    this$0.getNotes().setValue(data.data);
                    return;
                }
                return;
            case 1:
                GiftViewModel giftViewModel = (GiftViewModel) this.owner;
                GiftListResponse result = (GiftListResponse) baseResponse;
                SplitUtils.checkParameterNotNull(giftViewModel, "this$0");
                SplitUtils.checkParameterNotNull(result, "result");
                if (ApiRequests.isSuccessResponse(result)) {
                    // The first branch runs only while giftList.getValue() is null. Later responses only
                    // copy coinBalance and pointBalance into the held result, so the gift list
                    // stays as first loaded.
                    if (giftViewModel.giftList.getValue() == null) {
                        giftViewModel.giftList.setValue(result);
                        Iterable<GiftListResponse.GiftItem> giftList = result.giftList;
                        // The gift list must be present in the first accepted reply, and
                        // requireNonNullNamed checks it before the loop.
                        SplitUtils.requireNonNullNamed(giftList, "result.giftList");
                        Iterator<GiftListResponse.GiftItem> giftIterator = giftList.iterator();
                        while (giftIterator.hasNext()) {
                            GiftListResponse.GiftItem gift = giftIterator.next();
                            // Each gift with a non-empty svgaUrl starts an SVGA download, passing
                            // its svgaMd5; gifts without a URL are skipped.
                            if (StringUtils2.isNotEmpty(gift.svgaUrl)) {
                                new SvgaDownloader().download(gift.svgaUrl, gift.svgaMd5, null);
                            }
                        }
                        ArrayList<GiftListResponse.GiftItem> gifts = result.giftList;
                        SplitUtils.requireNonNullNamed(gifts, "result.giftList");
                        // getOrNull returns null for an empty list, so an empty gift list selects
                        // nothing instead of failing on index 0.
                        GiftListResponse.GiftItem firstGift = CollectionsKt.getOrNull(gifts, 0);
                        if (firstGift != null) {
                            giftViewModel.selectedGift.setValue(firstGift);
                            return;
                        }
                        return;
                    }
                    GiftListResponse currentList = giftViewModel.giftList.getValue();
                    if (currentList != null) {
                        // The balances are written into the held GiftListResponse object itself,
                        // not through setValue, so giftList observers are not notified.
                        currentList.coinBalance = result.coinBalance;
                    }
                    GiftListResponse latestList = giftViewModel.giftList.getValue();
                    if (latestList != null) {
                        latestList.pointBalance = result.pointBalance;
                    }
                    androidx.lifecycle.MutableLiveData<GiftListResponse.GiftItem> selectedGift = giftViewModel.selectedGift;
                    // Setting selectedGift to its own value makes LiveData notify its observers
                    // again, so they run after the balances change.
                    selectedGift.setValue(selectedGift.getValue());
                    return;
                }
                return;
            default:
                CheckInViewModel checkInViewModel = (CheckInViewModel) this.owner;
                CheckInResponse checkInData = (CheckInResponse) baseResponse;
                SplitUtils.checkParameterNotNull(checkInViewModel, "this$0");
                SplitUtils.checkParameterNotNull(checkInData, "data");
                if (ApiRequests.isSuccessResponse(checkInData)) {
                    checkInViewModel.dailyWelfare.setValue(checkInData);
                    return;
                }
                return;
        }
    }
}
