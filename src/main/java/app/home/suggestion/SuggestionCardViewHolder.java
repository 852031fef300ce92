/*
 * Binds one suggestion to a card whose image width comes from the screen width, so the cards per
 * line plus part of one more fit across the screen. bind tags the root view with the item, logs
 * it, sizes and loads the image, and themes the text colors. It hides an empty title or subtitle
 * and shows the first label with its own colors. Taps on the card go to the inherited handleClick.
 */
package app.home.suggestion;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.dialog4.ViewExtensionsKt;
import home.SuggestionItem;
import app.home.suggestion2.SuggestionResponse;
import app.reader.ReaderTextUtils;
import app.theme.ThemeManager;
import app.util2.ImageLoader;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;

public class SuggestionCardViewHolder extends SuggestionHolder implements View.OnClickListener {
    /**
     * Captured once from the container and used for the screen width and theme lookups in bind.
     */
    public Context context;

    public SuggestionCardViewHolder(ViewGroup container) {
        super(container, R.layout.ab6);

        context = container.getContext();
        ViewExtensionsKt.setDebouncedClickListener(itemView, this);
    }

    @Override
    public void bind(final SuggestionItem suggestionItem) {
        // The tag links the tapped card back to its item.
        itemView.setTag(suggestionItem.item);

        CommonSuggestionEventLogger.logItem(suggestionItem.item.createLogFields());

        // calc item width
        int totalWidth = ScreenUtils.getScreenWidthWithContext2(this.context);
        int paddingWidth = ScreenUtils.dpToPx(2 * 8f);
        int horizontalPaddingWidth = ScreenUtils.dpToPx(8f);
        float sidePartDpWidth = 0.3f;
        // Example: at 1 dp = 3 px, a 1080 px screen with 3 items per line gives (1080 - 48 - 3 *
        // 24) / 3.3 = 960 / 3.3 ≈ 290.9. The extra 0.3 in the divisor leaves room for 30% of one
        // more card.
        float itemWidth = (totalWidth - paddingWidth - horizontalPaddingWidth * suggestionItem.itemsCountEachLine) /
                (suggestionItem.itemsCountEachLine + sidePartDpWidth);

        SimpleDraweeView imageView = findDraweeView(R.id.aq1);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The cast truncates, so 290.9 becomes 290 px.
        params.width = (int) itemWidth;
        imageView.setLayoutParams(params);

        ImageLoader.loadCached(imageView, suggestionItem.item.imageUrl);
        // With the width fixed above, the aspect ratio decides the image height.
        imageView.setAspectRatio(suggestionItem.item.aspectRatio);
        // The theme is read on each bind, so a recycled card picks up the current placeholder and
        // colors.
        imageView.getHierarchy().setPlaceholderImage(ThemeManager.getTheme(context).placeholderImage);

        TextView titleTextView = findTextView(R.id.titleTextView);
        titleTextView.setTextColor(ThemeManager.getTheme(context).primaryColor);
        if (suggestionItem.item.title != null && suggestionItem.item.title.length() > 0) {
            titleTextView.setText(suggestionItem.item.title);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        TextView descTextView = findTextView(R.id.a50);
        descTextView.setTextColor(ThemeManager.getTheme(context).secondaryColor);
        // The description is set without the empty check that is applied to the title and
        // subtitle.
        descTextView.setText(suggestionItem.item.description);

        TextView subTextView = findTextView(R.id.c7i);
        subTextView.setTextColor(ThemeManager.getTheme(context).secondaryColor);
        if (suggestionItem.item.subtitle != null && suggestionItem.item.subtitle.length() > 0) {
            subTextView.setText(suggestionItem.item.subtitle);
            subTextView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a recycled card drops the previous
            // subtitle.
            subTextView.setText("");
            subTextView.setVisibility(View.GONE);
        }

        TextView labelTextView1 = findTextView(R.id.azf);
        // The label is reset first, so a card whose item has no labels does not show the previous
        // item's label.
        labelTextView1.setVisibility(View.GONE);
        labelTextView1.setText("");

        if (suggestionItem.item.labels != null && suggestionItem.item.labels.size() > 0) {
            labelTextView1.setVisibility(View.VISIBLE);
            // Only the first label is shown; any others are ignored.
            SuggestionResponse.SuggestionLabel label = suggestionItem.item.labels.get(0);
            labelTextView1.setText(label.title);
            // R.color.mk is passed as the default color for parseColorOrDefault.
            labelTextView1.setTextColor(ReaderTextUtils.Companion.parseColorOrDefault(label.fontColor, getContext2().getResources().getColor(R.color.mk)));
            // Expects the background to be a GradientDrawable or null. When it is absent, a
            // rounded one is created once and reused on later binds.
            GradientDrawable labelBg = (GradientDrawable) labelTextView1.getBackground();
            if (labelBg == null) {
                labelBg = new GradientDrawable();
                labelBg.setCornerRadius(getContext2().getResources().getDimension(R.dimen.ds));
                labelTextView1.setBackground(labelBg);
            }

            // An empty background color uses R.color.jn directly; any other value is parsed with
            // the same color as its default.
            if (StringUtils2.isEmpty(label.backgroundColor)) {
                labelBg.setColor(getContext2().getResources().getColor(R.color.jn));
            } else {
                labelBg.setColor(ReaderTextUtils.Companion.parseColorOrDefault(label.backgroundColor, getContext2().getResources().getColor(R.color.jn)));
            }
        }
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }
}
