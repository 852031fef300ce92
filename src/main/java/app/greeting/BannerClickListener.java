/*
 * Handles a tap on one banner page: it looks up the image at the tapped position in the owning
 * adapter's items, opens that image's click URL with the parent's context, and then reports an
 * "im_list_banner_click" event for the image.
 */
package app.greeting;

import android.view.ViewGroup;

import app.fiction.model.BannerImage;
import app.nav.UrlHandlerRouter;
import app.diagnostics2.SuggestionApi;

import com.youth.banner.listener.OnBannerListener;

public final class BannerClickListener implements OnBannerListener {
    public final BannerItemAdapter owner;
    public final ViewGroup parent;

    public final void OnBannerClick(Object data, int position) {
        BannerItemAdapter owner = this.owner;
        ViewGroup parent = this.parent;
        // position indexes owner.items directly, so the carousel pages must stay in the same order
        // as the adapter's item list.
        BannerImage binding = (BannerImage) owner.items.get(position);
        UrlHandlerRouter.getInstance().openUrlWithCallback(parent.getContext(), binding.clickUrl, null);
        SuggestionApi.reportItemClick("im_list_banner_click", binding, null);
    }

    public BannerClickListener(BannerItemAdapter banner, ViewGroup parent) {
        this.owner = banner;
        this.parent = parent;
    }
}
