/*
 * Shows a list of banner images as a single row that holds an image carousel. The constructor
 * copies the images into the inherited items list. onCreateViewHolder builds the carousel from
 * their URLs in that same order. It also attaches a BannerClickListener, which maps a tapped page
 * back to items by its position.
 */
package app.greeting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import app.fiction.model.BannerImage;
import mobi.renvitec.common.event.EventReporter;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.core.ViewUtils;
import ui.widget.RoundedBannerAdapter;

public class BannerItemAdapter extends BaseListAdapter3 {

    public BannerItemAdapter(List<BannerImage> images) {
        super();
        this.items.addAll(images);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, and since the count is one there is only this
        // carousel row.
        return 100;
    }

    @Override
    public int getItemCount() {
        // The count is one even when the image list is empty; the carousel is then built from an
        // empty URL list.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.ade, parent, false);
        Banner banner = view.findViewById(R.id.ko);
        ArrayList<String> images = new ArrayList<>();
        // The URLs are read when the view is created, so later changes to items reach the carousel
        // only when a new view holder is created.
        for (BannerImage image : (List<BannerImage>) items) {
            images.add(image.imageUrl);
        }

        RoundedBannerAdapter.Builder builder = new RoundedBannerAdapter.Builder();
        builder.setRadius(6.0F);
        // Auto-loop is off, and the dot indicator is added only for two or more images, so a
        // single banner shows no dots.
        banner.isAutoLoop(false);
        BannerAdapter adapter = builder.build(images);
        adapter.setOnBannerListener(new BannerClickListener(this, parent));
        banner.setAdapter(adapter);
        if (images.size() > 1) {
            banner.setIndicator(new CircleIndicator(parent.getContext()));
        }

        // The show event is sent from view creation, so a recycled row that is bound again does
        // not report it again.
        EventReporter.reportBundle("im_list_banner_show", new Bundle());
        return new BaseViewHolder(view);
    }
}
