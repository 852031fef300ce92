/*
 * Composite adapter made of three BannerSectionAdapter children that share one row layout: an
 * image banner section first, then two title sections. Each child shows the items of its own
 * ImageListResponse. viewType decides whether a row shows a scaled image with a
 * BannerClickListener or a title with a ClickDispatcher, and both listeners open the item's
 * clickUrl.
 */
package app.feed5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.feed.model.ImageListResponse;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.util2.ScreenUtils;

public class HomeBannerAdapter extends CompositeAdapter<BaseViewHolder> {

    public BannerSectionAdapter bannerSection;

    /**
     * viewType, not the field name, decides behaviour; this section and suggestionSection both use
     * the title type.
     */
    public BannerSectionAdapter iconSection;

    public BannerSectionAdapter suggestionSection;

    public class BannerSectionAdapter extends RecyclerView.Adapter {

        public ImageListResponse data;

        /**
         * Fixed per child: 2317821 gives image rows, 13423801 gives title rows, and any other
         * value gives a row with both parts hidden.
         */
        public int viewType;

        public BannerSectionAdapter(int viewType) {
            this.viewType = viewType;
        }

        public int getItemCount() {
            ImageListResponse imageListResponse = this.data;
            // A null response or a null list counts as zero rows.
            if (imageListResponse == null || imageListResponse.data == null) {
                return 0;
            }
            return imageListResponse.data.size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            SimpleDraweeView image = holder.findDraweeView(R.id.l6);
            TextView text = holder.findTextView(R.id.l7);
            View click = holder.findCachedView(R.id.c_q);
            switch (this.viewType) {
                case 2317821:
                    image.setVisibility(View.VISIBLE);
                    click.setVisibility(View.GONE);
                    // If i is past the list end, the row returns with the image visible but no new
                    // URI or listener.
                    if (this.data != null && this.data.data != null && this.data.data.size() > i) {
                        image.setImageURI(this.data.data.get(i).imageUrl);
                        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                        // scale the banner to the screen width minus 24dp, keeping its aspect ratio
                        float width = ScreenUtils.getScreenWidthWithContext2(image.getContext()) - ScreenUtils.dpToPx(24.0f);
                        ImageListResponse imageListResponse2 = this.data;
                        // Example: on a 1080px screen at density 3, 24dp is 72px, so the width is
                        // 1008. A 750x300 image then gives 300*1008/750 = 403.2, cast to 403.
                        layoutParams.height = (int) ((imageListResponse2.data.get(i).imageHeight * width) / imageListResponse2.data.get(i).imageWidth);
                        image.setLayoutParams(layoutParams);
                        // Each bind creates a new listener that captures this section and the
                        // current position.
                        image.setOnClickListener(new BannerClickListener(this, i));
                        return;
                    }
                    return;
                case 13423801:
                    image.setVisibility(View.GONE);
                    click.setVisibility(View.VISIBLE);
                    if (this.data != null && this.data.data != null && this.data.data.size() > i) {
                        text.setText(this.data.data.get(i).title);
                        // Type 0 makes the dispatcher look up this section's clickUrl at index i.
                        click.setOnClickListener(new ClickDispatcher(this, i, 0));
                        return;
                    }
                    return;
                default:
                    // Unknown types hide both the image and the click area; the text view keeps
                    // its inflated state.
                    image.setVisibility(View.GONE);
                    click.setVisibility(View.GONE);
                    return;
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every section inflates the same layout, and onBindViewHolder picks which parts are
            // visible.
            return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.a33, viewGroup, false));
        }
    }

    public HomeBannerAdapter() {
        // The order of addAdapter calls sets the display order: banner first, then the two title
        // sections.
        BannerSectionAdapter sectionAdapter = new BannerSectionAdapter(2317821);
        bannerSection = sectionAdapter;
        addAdapter(sectionAdapter);
        BannerSectionAdapter bannerSectionAdapter2 = new BannerSectionAdapter(13423801);
        iconSection = bannerSectionAdapter2;
        addAdapter(bannerSectionAdapter2);
        BannerSectionAdapter bannerSectionAdapter3 = new BannerSectionAdapter(13423801);
        suggestionSection = bannerSectionAdapter3;
        addAdapter(bannerSectionAdapter3);
    }
}
