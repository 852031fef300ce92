/*
 * Handles a tap on a home suggestion banner: it opens the click url of the banner image at the
 * tapped position, then logs the click with fields the holder builds for that position.
 */
package app.home.suggestion;

import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import app.fiction.model.BannerImage;
import app.nav.Router;
import home.SuggestionItem;
import app.splitinstall.SplitUtils;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;

public final class BannerClickListener implements OnBannerListener<String> {
    public final SuggestionItem typeItem;
    public final BannerHolder holder;

    public BannerClickListener(SuggestionItem typeItem, BannerHolder holder) {
        this.typeItem = typeItem;
        this.holder = holder;
    }

    @Override
    public final void OnBannerClick(String data, int position) {
        SuggestionItem typeItem = this.typeItem;
        BannerHolder holder = this.holder;
        SplitUtils.checkParameterNotNull(typeItem, "$typeItem");
        SplitUtils.checkParameterNotNull(holder, "this$0");
        List<? extends BannerImage> banners = typeItem.banners;
        SplitUtils.checkNotNull(banners);
        // The tapped position indexes the item's banners directly, so it must lie within that
        // list.
        BannerImage image = banners.get(position);
        Router.openUrl(holder.getBanner().getContext(), image.clickUrl);
        CommonSuggestionEventLogger.LogFields fields = holder.buildLogFields(position);
        // No click is logged when the holder returns no fields.
        if (fields != null) {
            CommonSuggestionEventLogger.logClick(fields);
        }
    }
}
