/*
 * Routes an ApiRequests response by kind to one of three owners. Kind 0 reports itemId to a
 * ZoneViewModel with a null result. Kind 1 lowers a WordsPkReportViewModel's pendingCount by
 * itemId when the response succeeded. Any other kind, on success, removes the sticker package
 * whose id equals itemId from the adapter behind a StickerPanelFragment callback and notifies the
 * adapter. On failure it shows a short toast instead.
 */
package app.syrenor;

import com.toon.novel.ease.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util2.ApiRequests;
import app.callbacks3.BaseResponse;
import app.sticker.StickerPanelFragment;
import app.sticker.StickerPagerAdapter;
import app.callback3.MultiEventListener;
import app.ui.popup.ToastCompat;
import app.novel.state.WordsPkReportViewModel;
import app.splitinstall.SplitUtils;
import content.sticker.PackageListResponse;

// Handles a response in the way selected by kind.
public final class MultiActionCallback implements ApiRequests.ResponseListener {

    /**
     * 0 selects the zone branch, 1 the report branch, and any other value the sticker branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Serves as a zone item id for kind 0, as an amount to subtract for kind 1, and as a sticker
     * package id otherwise.
     */
    public final int itemId;

    public MultiActionCallback(Object owner, int itemId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        int kind = this.kind;
        // Stays null unless the sticker list exists, and a null value blocks the removal below.
        Integer num = null;
        switch (kind) {
            case 0: {
                ZoneViewModel zoneViewModel = (ZoneViewModel) this.owner;
                int itemId = this.itemId;
                TopicListResponse topicListResponse = (TopicListResponse) obj;
                SplitUtils.checkParameterNotNull(zoneViewModel, "this$0");
                // The response object is not passed on, so this branch always gives the view model
                // null.
                zoneViewModel.onZoneLoaded(itemId, null);
                return;
            }
            case 1: {
                WordsPkReportViewModel wordsPkReportViewModel = (WordsPkReportViewModel) this.owner;
                int itemId = this.itemId;
                BaseResponse baseResponse = (BaseResponse) obj;
                SplitUtils.checkParameterNotNull(wordsPkReportViewModel, "this$0");
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    // Example: with pendingCount 5 and itemId 2, the count becomes 3. A failed
                    // response leaves it unchanged.
                    wordsPkReportViewModel.pendingCount -= itemId;
                }
                return;
            }
            default: {
                StickerPanelFragment stickerPanelFragment = (StickerPanelFragment) this.owner;
                int itemId = this.itemId;
                BaseResponse baseResponse = (BaseResponse) obj;
                int defaultId = StickerPanelFragment.DEFAULT_ID;
                Objects.requireNonNull(stickerPanelFragment);
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    StickerPanelFragment.Callback callback = stickerPanelFragment.callback;
                    if (callback != null) {
                        // The callback must be a MultiEventListener whose target is the
                        // StickerPagerAdapter, or this cast throws ClassCastException.
                        StickerPagerAdapter stickerPagerAdapter = (StickerPagerAdapter) ((MultiEventListener) callback).target;
                        SplitUtils.checkParameterNotNull(stickerPagerAdapter, "this$0");
                        List list = stickerPagerAdapter.items;
                        if (list != null) {
                            // Find the position of the removed item, -1 if absent.
                            Iterator iterator = list.iterator();
                            int index = 0;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    index = -1;
                                    break;
                                }
                                Object next = iterator.next();
                                // The index goes negative only if the counter wraps past
                                // Integer.MAX_VALUE, and then an index overflow is thrown.
                                if (index < 0) {
                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                    throw null;
                                } else if (((PackageListResponse.PackageItem) next).id == itemId) {
                                    break;
                                } else {
                                    index++;
                                }
                            }
                            num = Integer.valueOf(index);
                        }
                        // Nothing is removed when the list is null or when no id matched.
                        if (!(stickerPagerAdapter.items == null || num == null || num.intValue() == -1)) {
                            stickerPagerAdapter.items.remove(num.intValue());
                            stickerPagerAdapter.notifyItemRemoved(num.intValue());
                            // Rebinds rows from the removed position onward, so the rows after it
                            // pick up their shifted positions.
                            stickerPagerAdapter.notifyItemRangeChanged(num.intValue(), stickerPagerAdapter.items.size());
                        }
                    }
                } else {
                    // A null response falls back to a string resource; otherwise the server's
                    // message is shown.
                    ToastCompat.createShort(baseResponse == null ? stickerPanelFragment.getResources().getString(R.string.ar_) : baseResponse.message).show();
                }
                return;
            }
        }
    }
}
