/*
 * Shows one banner carousel row in a RecyclerView, built from the image list in bannerData. The
 * row exists only while that list is non-empty. createBannerViewHolder inflates the row and stores
 * the Banner in the banner field, and onBindViewHolder and setAutoPlay then drive that field, so
 * bannerData must be set before the adapter binds. The attach and detach callbacks start and stop
 * looping through setAutoPlay, and autoLoopPaused records a detach. A tap on a slide reports two
 * click events and opens that slide's clickUrl through the URL router.
 */
package app.discover;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.feed.model.ImageListResponse;
import app.nav.UrlHandlerRouter;
import app.paging2.BaseViewHolder;
import mobi.renvitec.common.event.EventReporter;
import app.profile.BannerImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerSection extends RecyclerView.Adapter implements OnBannerListener {
    /**
     * Null until the first view holder is created; setAutoPlay checks for this, while binding
     * assumes a holder already exists.
     */
    public Banner banner;
    public ImageListResponse bannerData;
    // 判断是否因为不可见而暂停了轮播
    public boolean autoLoopPaused;

    @Override
    public void OnBannerClick(Object data, int position) {
        if (bannerData == null) {
            return;
        }

        List<ImageListResponse.ImageItem> items = bannerData.data;
        // position indexes bannerData.data, whose order matches the image list built in
        // onBindViewHolder; a position at or past its size is ignored.
        if (position >= items.size()) {
            return;
        }

        ImageListResponse.ImageItem imageItem = items.get(position);
        int id = imageItem.id;

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("position", position);
        EventReporter.reportBundle("discover_topic_suggestion_click", bundle);
        EventReporter.reportButtonClick("点击banner", null);

        UrlHandlerRouter.getInstance().openUrlWithCallback(null, imageItem.clickUrl, null);
    }

    public BaseViewHolder createBannerViewHolder(ViewGroup parent, int type) {
        View root = ViewUtils.inflateView(parent, R.layout.a_q, parent, false);
        BaseViewHolder vh = new BaseViewHolder(root);
        banner = (Banner) vh.findCachedView(R.id.c3u);
        banner.setIndicator(new CircleIndicator(parent.getContext()));
        banner.setOnBannerListener(this);
        return vh;
    }

    public final void setAutoPlay(boolean isAutoLoop) {
        if (banner != null) {
            banner.isAutoLoop(isAutoLoop);
            if (!isAutoLoop) {
                banner.stop();
            } else {
                // Looping restarts only when the row is not marked as detached and there are at
                // least two slides, e.g. a list of one image keeps the banner still; each slide
                // then shows for 4500 ms.
                boolean hasMultipleBanner = !autoLoopPaused && bannerData != null
                        && CollectionUtils2.size(bannerData.data) > 1;
                if (hasMultipleBanner) {
                    banner.isAutoLoop(true);
                    banner.setLoopTime(4500);
                    banner.start();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the whole section drops out of the adapter.
        boolean hasImages = bannerData != null && bannerData.data != null && !bannerData.data.isEmpty();
        return hasImages ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder bannerHolder = (BaseViewHolder) holder;
        // Binding clears any pause left by an earlier detach.
        autoLoopPaused = false;
        boolean hasBannerImages = !(bannerData == null || (bannerData.data == null) || bannerData.data.isEmpty());

        if (hasBannerImages) {
            holder.itemView.setVisibility(View.VISIBLE);

            // The URLs keep the order of bannerData.data, so a slide's click position maps back to
            // the same item.
            ArrayList<String> images = new ArrayList<>();
            for (ImageListResponse.ImageItem item : bannerData.data) {
                images.add(item.imageUrl);
            }

            ui.widget.RoundedBannerAdapter.Builder builder = new ui.widget.RoundedBannerAdapter.Builder();
            builder.setRadius(8.0F);
            // The adapter does not loop. Scrolling comes from the Banner itself, every 4500 ms.
            banner.isAutoLoop(true);
            builder.setPadding(6.0F);
            ui.widget.RoundedBannerAdapter adapter = builder.build(images);
            banner.setAdapter(adapter);
            banner.setOnBannerListener(this);
            banner.setLoopTime(4500);
            banner.start();
        } else {
            // Hidden instead of removed; getItemCount already returns 0 for the same case.
            bannerHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        autoLoopPaused = false;
        setAutoPlay(true);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stop first, then mark the row paused, so a later setAutoPlay(true) without an attach
        // does not restart it.
        setAutoPlay(false);
        autoLoopPaused = true;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports this one fixed view type.
        return 10087;
    }
}
