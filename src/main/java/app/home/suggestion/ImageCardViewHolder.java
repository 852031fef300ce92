/*
 * Shows one suggestion as a single image card. The image is sized to the item's width/height ratio
 * and loaded with animation allowed, and taps go through a ClickHandler.
 */
package app.home.suggestion;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.dialog4.ViewExtensionsKt;
import home.SuggestionItem;
import app.ui3.ClickHandler;
import app.util2.ImageLoader;

import mobi.renvitec.common.views.MTSimpleDraweeView;

public class ImageCardViewHolder extends SuggestionHolder {
    public static final int DEFAULT_TYPE = 0;
    public MTSimpleDraweeView imageView;

    public ImageCardViewHolder(final ViewGroup parent) {
        super(ViewUtils.inflateView(parent, R.layout.aan, parent,false));
        imageView = (MTSimpleDraweeView) findCachedView(R.id.ahz);
    }

    @Override
    public void bind(final SuggestionItem suggestionItem) {
        // An item without an image or click URL is not bound at all, so the view keeps whatever it
        // showed before.
        if (suggestionItem == null || suggestionItem.item == null ||
                suggestionItem.item.imageUrl == null || suggestionItem.item.clickUrl == null) {
            return;
        }

        if (imageView != null) {
            // Example: a 750 x 300 image gives a ratio of 2.5, so the drawn height is the view
            // width divided by 2.5.
            imageView.setAspectRatio((float)suggestionItem.item.imageWidth / (float)suggestionItem.item.imageHeight);
            ImageLoader.loadAnimated(imageView, suggestionItem.item.imageUrl, true);
            ViewExtensionsKt.setDebouncedClickListener(itemView,
                    new ClickHandler(ImageCardViewHolder.this, suggestionItem,12));
        }
    }
}
