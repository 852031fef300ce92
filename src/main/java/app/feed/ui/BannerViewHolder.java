/*
 * A feed row holding an image carousel with a circle indicator. A click on a slide opens the
 * matching CheckInItem through openItem with the source "Banner".
 */
package app.feed.ui;

import android.view.ViewGroup;

import com.toon.novel.ease.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.Collections;
import java.util.List;

import app.core.ViewUtils;
import app.mine.CheckInData;
import ui.widget.ImageBannerAdapter;

public class BannerViewHolder extends BaseViewHolder implements OnBannerListener {
    public final Banner banner;
    public List<CheckInData.CheckInItem> items;
    /**
     * Starts with an empty list so the banner has an adapter before any data arrives.
     */
    public ImageBannerAdapter bannerAdapter = new ImageBannerAdapter(Collections.emptyList(), 10.0f, null);

    public BannerViewHolder(ViewGroup parent) {
        super(ViewUtils.inflateView(parent, R.layout.aez, parent, false));
        banner = itemView.findViewById(R.id.c3u);
        banner.setIndicator(new CircleIndicator(itemView.getContext()));
        banner.setAdapter(bannerAdapter);
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // The item is looked up in items by position, and data is ignored. A null list or a
        // position past the end of the list does nothing.
        if (items != null && items.size() > position) {
            openItem(items.get(position), "Banner");
        }
    }
}
