/*
 * Handles taps on the conversation detail banner. The tapped position picks an entry from the
 * suggestion response's data list. That entry's click URL is opened through UrlHandlerRouter from
 * the holder fragment's activity. The click is then reported as im_detail_banner_click along with
 * the holder's bundle.
 */
package app.conversation;

import com.youth.banner.listener.OnBannerListener;

import java.util.Objects;

import app.diagnostics2.SuggestionApi;
import app.fiction.model.BannerImage;
import app.nav.UrlHandlerRouter;

public final class BannerClickListener implements OnBannerListener {
    public final SuggestionApi.CommonSuggestionResponse bannerData;
    public final ConversationDetailFragment.BannerHolder holder;

    public BannerClickListener(ConversationDetailFragment.BannerHolder bannerHolder, SuggestionApi.CommonSuggestionResponse commonSuggestionResponse) {
        this.holder = bannerHolder;
        this.bannerData = commonSuggestionResponse;
    }

    @Override // com.youth.banner.listener.OnBannerListener
    public final void OnBannerClick(Object obj, int i) {
        ConversationDetailFragment.BannerHolder bannerHolder = this.holder;
        SuggestionApi.CommonSuggestionResponse commonSuggestionResponse = this.bannerData;
        Objects.requireNonNull(bannerHolder);
        // The banner position is used directly as the index into data. The banner's pages must
        // therefore match this list in order and count.
        BannerImage bannerImage = commonSuggestionResponse.data.get(i);
        UrlHandlerRouter.getInstance().openUrlWithCallback(bannerHolder.fragment.getActivity(), bannerImage.clickUrl, null);
        SuggestionApi.reportItemClick("im_detail_banner_click", bannerImage, bannerHolder.getBundle());
    }
}
