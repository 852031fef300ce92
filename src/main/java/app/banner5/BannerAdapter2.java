/*
 * Binds suggestion items into banner pages for a BannerItemAdapter. layoutType is fixed at
 * construction and chooses between two page designs. onCreateHolder inflates layout xq for type 1
 * and xr otherwise. onBindView wires the click, sets the page background and loads the item's
 * image. Type 1 pages get no background. Other pages get a vertical gradient from the item's
 * backgroundColor to a theme-dependent color, plus a status bar inset on view aqb.
 */
package app.banner5;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.ReaderTextUtils;
import app.theme.ThemeManager;
import app.util2.ImageLoader;
import app.util2.StatusBarInsetHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.feed.model.SuggestionListResponse;

import app.imageopt.ImageOptimizer;

import java.util.List;

import ui.widget.BannerItemAdapter;

public class BannerAdapter2 extends BannerItemAdapter<SuggestionListResponse.SuggestionItem, BannerAdapter2.BannerViewHolder> {
    public final int layoutType;
    public final boolean resizeEnabled;

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;

        public BannerViewHolder(View view) {
            super(view);
            this.imageView = (SimpleDraweeView) view.findViewById(R.id.anp);
        }
    }

    public BannerAdapter2(int i, List<SuggestionListResponse.SuggestionItem> list, ItemClickListener itemClickListener) {
        super(list, itemClickListener);
        // Read once here, so every bind in this adapter takes the same image path even if the
        // optimizer's level changes later.
        this.resizeEnabled = ImageOptimizer.INSTANCE.canOptimize(ImageOptimizer.OptLevel.Resize);
        this.layoutType = i;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        boolean z = this.layoutType == 1;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(z ? R.layout.xq : R.layout.xr, viewGroup, false);
        // -1 is MATCH_PARENT, so each page fills the banner container in both directions,
        // replacing the params the inflate call produced.
        inflate.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
        ImageView imageView = (SimpleDraweeView) inflate.findViewById(R.id.anp);
        if (!z) {
            StatusBarInsetHelper.applyTopInset(inflate.findViewById(R.id.aqb));
        }
        imageView.setBackgroundResource(R.drawable.lz);
        return new BannerViewHolder(inflate);
    }

    @Override
    public void onBindView(BannerViewHolder bannerViewHolder, SuggestionListResponse.SuggestionItem suggestionItem, int i, int i2) {
        super.bindItemClick(bannerViewHolder, suggestionItem, i, i2);
        ImageLoader.loadAnimated(bannerViewHolder.imageView, suggestionItem.imageUrl, true);
        if (this.layoutType == 1) {
            bannerViewHolder.itemView.setBackground(null);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Dark mode picks ig, otherwise kh; this becomes the bottom color of the gradient.
            int color = bannerViewHolder.imageView.getContext().getResources().getColor(ThemeManager.isDarkMode() ? R.color.ig : R.color.kh);
            int color2 = bannerViewHolder.imageView.getContext().getResources().getColor(R.color.jq);
            // GradientDrawable defaults to top-to-bottom, so the item's color sits on top; jq is
            // passed as the fallback for when backgroundColor can't be used.
            gradientDrawable.setColors(new int[]{ReaderTextUtils.Companion.parseColorOrDefault(suggestionItem.backgroundColor, color2), color});
            bannerViewHolder.itemView.setBackground(gradientDrawable);
        }
        // With resizing on, the image is requested at a fixed 360 by 240; otherwise the URL is set
        // on the view directly.
        if (this.resizeEnabled) {
            ImageLoader.loadResized(suggestionItem.imageUrl, bannerViewHolder.imageView, 360, 240);
        } else {
            bannerViewHolder.imageView.setImageURI(suggestionItem.imageUrl);
        }
    }
}
