/*
 * Opens the URL of a clicked banner, with kind choosing between two sources of banner data. Kind 0
 * takes the item at the clicked position from a list and opens its click URL using the view
 * holder's context. Any other kind looks the banner up in points-mall data and opens its URL
 * through UrlHandlerRouter with no callback.
 */
package app.audiorecord.creation;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.listener.OnBannerListener;

import app.nav.UrlHandlerRouter;
import app.nav.Router;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.module.points.models.PointsMallModel;

import points.ui.PointsMallSection;

import app.model2.BannerResponse;

public final class BannerClickHandler implements OnBannerListener {
    public final int kind;
    public final Object owner;

    public final Object second;

    public BannerClickHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.second = obj2;
    }

    @Override
    public final void OnBannerClick(Object obj, int i) {
        switch (this.kind) {
            case 0:
                List items = (List) this.owner;
                RecyclerView.ViewHolder holder = (BannerViewHolder) this.second;
                BannerResponse.BannerItem bannerItem = (BannerResponse.BannerItem) items.get(i);
                Router.openUrl(holder.itemView.getContext(), bannerItem.clickUrl);
                return;
            default:
                PointsMallSection section = (PointsMallSection) this.owner;
                PointsMallModel.Data data = (PointsMallModel.Data) this.second;
                UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
                Context context = section.fragment.getContext();
                ArrayList<PointsMallModel.Data.BannerItem> banners;
                PointsMallModel.Data.BannerItem item;
                String bannerClickUrl;
                // A null data object, null banner list or null item yields a null URL rather than
                // an exception, but a position past the end of the list still throws.
                if (data != null && (banners = data.getBanners()) != null && (item = banners.get(i)) != null) {
                    bannerClickUrl = item.getBannerClickUrl();
                } else {
                    bannerClickUrl = null;
                }
                instance.openUrlWithCallback(context, bannerClickUrl, null);
                return;
        }
    }
}
