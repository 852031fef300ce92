/*
 * Opens the link behind one banner. The section adapter and position captured at bind time pick an
 * item from the section's current data, and that item's clickUrl goes to the shared
 * UrlHandlerRouter with null for the other two arguments.
 */
package app.feed5;

import android.view.View;

import app.nav.UrlHandlerRouter;

import java.util.Objects;

public final class BannerClickListener implements View.OnClickListener {
    public final HomeBannerAdapter.BannerSectionAdapter section;
    public final int index;

    @Override
    public final void onClick(View view) {
        HomeBannerAdapter.BannerSectionAdapter bannerSection = this.section;
        int position = this.index;
        Objects.requireNonNull(bannerSection);

        // The data is read at click time, so the position must still be in range of the section's
        // current list.
        String clickUrl = bannerSection.data.data.get(position).clickUrl;
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, clickUrl, null);
    }
    public BannerClickListener(HomeBannerAdapter.BannerSectionAdapter section, int index) {
        this.section = section;
        this.index = index;
    }
}
