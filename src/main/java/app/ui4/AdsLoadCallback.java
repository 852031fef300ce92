/*
 * Handles the result of an ad list request. Every ad image is prefetched; unless the request was
 * prefetch-only, the ads are then appended to the popup state, which shows the first ad if it is
 * cached. A null or empty ad list ends the call with no effect.
 */
package app.ui4;

import app.callbacks3.BaseResponse;
import app.fiction.model.AdListResponse;
import app.net.request.RequestBuilder;
import app.util2.ImageLoader;

import java.util.List;

public final class AdsLoadCallback implements RequestBuilder.ItemListener<AdListResponse> {
    public final boolean prefetchOnly;
    public final HomePopupController.PopupAdState popupAdState;

    public AdsLoadCallback(boolean prefetchOnly, HomePopupController.PopupAdState popupAdState) {
        this.prefetchOnly = prefetchOnly;
        this.popupAdState = popupAdState;
    }

    @Override
    public final void onSuccess(AdListResponse baseResponse) {
        List<AdListResponse.Ad2> list;
        boolean prefetchOnly = this.prefetchOnly;
        HomePopupController.PopupAdState popupAdState = this.popupAdState;
        AdListResponse result = (AdListResponse) baseResponse;
        Object obj = null;
        List<AdListResponse.Ad2> list2 = result.ads;
        if (list2 != null && (!list2.isEmpty())) {
            obj = list2;
        }
        if (obj == null || (list = (List<AdListResponse.Ad2>) obj) == null) {
            return;
        }
        for (AdListResponse.Ad2 ad2 : list) {
            ImageLoader.prefetch(ad2.imageUrl);
        }
        // Prefetch-only loads stop after warming the image cache and leave the popup state
        // untouched.
        if (prefetchOnly) {
            return;
        }
        // Appends rather than replaces, so ads from earlier loads stay in the list.
        popupAdState.getAds().addAll(list);
        popupAdState.showFirstAdIfCached();
    }
}
