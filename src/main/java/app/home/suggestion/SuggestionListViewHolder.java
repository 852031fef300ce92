/*
 * Shows a row of suggestion sub-items in a HomeListItemLayout and reuses the child views kept in
 * its views list. For type 3999 with at least one sub-item, the first sub-item is shown as a
 * banner. Otherwise bind reuses or inflates one child per sub-item, hides extra children, fills
 * each child's image, title, icon tags and first label, and sets the gaps between them. Then every
 * cached child gets the theme's placeholder and title color, and the layout gets its background.
 */
package app.home.suggestion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.dialog4.ViewExtensionsKt;
import home.SuggestionItem;
import app.home2.IconTagBinder;
import app.home.suggestion2.SuggestionResponse;
import app.imageopt.ImageOptimizer;
import app.theme.ThemeManager;
import app.util2.ScreenUtils;

import java.util.List;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.homesuggestion.HomeListItemLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

public class SuggestionListViewHolder extends SuggestionHolder {

    public SuggestionListViewHolder(final ViewGroup parent) {
        super(new HomeListItemLayout(parent.getContext()));
        this.itemView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(final SuggestionItem item) {
        HomeListItemLayout layout = (HomeListItemLayout)itemView;
        // A 3999 item with no sub-items falls through to the list path, which then hides every
        // cached child.
        boolean isSuggestionBanner = (item.type == 3999);
        List<SuggestionResponse.SuggestionItem> subItems = item.items;
        if (isSuggestionBanner && subItems.size() > 0) {
            layout.setSuggestionBannerItem(subItems.get(0));
        } else {
            int size = subItems.size();
            // hide cached views that are not needed for this item count
            for (int i = size; i < layout.views.size(); i++) {
                layout.views.get(i).setVisibility(View.GONE);
            }
            int index = 0;
            for (SuggestionResponse.SuggestionItem subItem : subItems) {
                View view;
                // The views list only grows by appending, so index i always maps to the i-th child
                // added to the container.
                if (layout.views.size() > index) {
                    view = layout.views.get(index);
                } else {
                    view = null;
                }
                // A new child is added to both the views list and the container, and gets its
                // click listener only at creation, so reuse never stacks listeners.
                if (view == null) {
                    view = LayoutInflater.from(layout.context).inflate(R.layout.ab1, layout.container, false);
                    layout.views.add(view);
                    layout.container.addView(view);
                    ViewExtensionsKt.setDebouncedClickListener(view, layout);
                }
                view.setVisibility(View.VISIBLE);
                // The tag links a tapped child back to its sub-item for the layout's click
                // handling.
                view.setTag(subItem);
                CommonSuggestionEventLogger.logItem(subItem.createLogFields());
                MTSimpleDraweeView imageView = (MTSimpleDraweeView) view.findViewById(R.id.aq1);
                ImageOptimizer.INSTANCE.loadImage(imageView, subItem.imageUrl, size + 0.5F, subItem.aspectRatio);
                float aspectRatio = subItem.aspectRatio;
                // A zero ratio leaves the image view with the ratio it already had.
                if (aspectRatio != 0.0F) {
                    imageView.setAspectRatio(aspectRatio);
                }
                TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
                // Title and label are cleared and hidden first, then shown only when this sub-item
                // has them, so a reused child shows nothing stale.
                titleView.setText("");
                titleView.setVisibility(View.GONE);
                if (subItem.title != null && subItem.title.length() > 0) {
                    titleView.setText(subItem.title);
                    titleView.setVisibility(View.VISIBLE);
                }
                IconTagBinder.bind(subItem, (ThemeTextView) view.findViewById(R.id.an8),
                        (ThemeTextView) view.findViewById(R.id.an7));
                TextView labelView = (TextView) view.findViewById(R.id.azf);
                labelView.setVisibility(View.GONE);
                labelView.setText("");
                if (subItem.labels != null && subItem.labels.size() > 0) {
                    labelView.setVisibility(View.VISIBLE);
                    layout.bindLabel(labelView, subItem.labels.get(0));
                }
                // every item but the last keeps a gap to the next one
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Example: with 3 sub-items, children 0 and 1 get an 8 dp end margin and child 2
                // gets 0. setLayoutParams, which requests a new layout, is called only when the
                // margin actually changes.
                if (index != size - 1) {
                    int margin = ScreenUtils.dpToPx(8.0F);
                    if (layoutParams.getMarginEnd() != margin) {
                        layoutParams.setMarginEnd(margin);
                        view.setLayoutParams(layoutParams);
                    }
                } else if (layoutParams.getMarginEnd() != 0) {
                    layoutParams.setMarginEnd(0);
                    view.setLayoutParams(layoutParams);
                }
                index++;
            }
        }

        // This loop covers all cached children, hidden ones included, and runs on the banner path
        // too. Each child is expected to contain an aq1 drawee view and a title view.
        for (View cachedView : layout.views) {
            SimpleDraweeView draweeView = (SimpleDraweeView) cachedView.findViewById(R.id.aq1);

            TextView textView = (TextView) cachedView.findViewById(R.id.titleTextView);
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy)draweeView.getHierarchy();
            hierarchy.setPlaceholderImage(ThemeManager.getTheme(layout.context).placeholderImage);
            textView.setTextColor(ThemeManager.getTheme(layout.context).primaryColor);
        }

        layout.setBackgroundResource(R.drawable.akq);
    }
}
