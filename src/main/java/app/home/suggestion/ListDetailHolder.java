/*
 * Binds one home suggestion detail row built in code: an image, title, description, optional
 * colored subtitle and a list of icon rows. Items of type 31 get a compact style with a fixed
 * image size, smaller text and a three-line description, while other types keep the view's own
 * styling. A show event is logged on every bind, and the response item is set as the view's tag.
 */
package app.home.suggestion;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.dialog4.ViewExtensionsKt;
import app.home.suggestion2.SuggestionResponse;
import app.util2.DeviceInfo2;
import app.util2.ImageLoader;
import app.util2.StringUtils2;
import home.SuggestionItem;

import java.util.Iterator;
import java.util.Objects;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.widget.homesuggestion.MGTListDetailView;

public class ListDetailHolder extends SuggestionHolder {
    public ListDetailHolder(ViewGroup parent) {
        super(new MGTListDetailView(parent.getContext()));
        // Full width, height wrapping the content (-1 and -2 are MATCH_PARENT and WRAP_CONTENT).
        this.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public void bind(SuggestionItem typeItem) {
        // 2 marks the compact style used for type 31, 1 the default style.
        int i = 2;
        if (typeItem.type != 31) {
            i = 1;
        }

        MGTListDetailView itemView = (MGTListDetailView) this.itemView;
        SuggestionResponse.SuggestionItem item = typeItem.item;
        Objects.requireNonNull(itemView);
        CommonSuggestionEventLogger.logShow(item.createLogFields());
        if (i == 2) {
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) itemView.imageView.getLayoutParams();
            imageParams.width = DeviceInfo2.getCachedInt(80);
            imageParams.height = DeviceInfo2.getCachedInt(80);
            itemView.titleView.setTextSize(1, 13.0f);
            itemView.titleView.setTextColor(itemView.getResources().getColor(R.color.op));
            itemView.subtitleView.setTextSize(1, 11.0f);
            itemView.subtitleView.setTextColor(itemView.getResources().getColor(R.color.ow));
            itemView.subtitleView.setMaxLines(3);
            itemView.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            // 4 is INVISIBLE; the subtitle check below sets the final visibility either way.
            itemView.descriptionView.setVisibility(4);
        }
        ImageLoader.loadAnimated(itemView.imageView, item.imageUrl, true);
        itemView.titleView.setText(item.title);
        itemView.subtitleView.setText(item.description);
        if (StringUtils2.isNotEmpty(item.subtitle)) {
            itemView.descriptionView.setText(item.subtitle);
            ViewExtensionsKt.setTextColorByName(itemView.descriptionView, item.subtitleColor);
            itemView.descriptionView.setVisibility(0);
        } else {
            // 8 is GONE, so an empty subtitle takes no space.
            itemView.descriptionView.setVisibility(8);
        }

        // Counts icon rows filled so far; afterwards it marks where hiding of leftover rows
        // begins.
        int iconViewIndex = 0;
        if (CollectionUtils2.isNotEmpty(item.iconTitles)) {
            Iterator<SuggestionResponse.IconTitle> it1 = item.iconTitles.iterator();
            while (it1.hasNext()) {
                SuggestionResponse.IconTitle iconTitle = it1.next();
                View iconLayout;
                // Reuse an existing icon row if available, otherwise inflate a new one
                if (iconViewIndex < itemView.iconContainer.getChildCount()) {
                    iconLayout = itemView.iconContainer.getChildAt(iconViewIndex);
                    iconLayout.setVisibility(View.VISIBLE);
                } else {
                    iconLayout = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ano, itemView.iconContainer, false);
                    itemView.iconContainer.addView(iconLayout);
                }
                ImageLoader.loadAnimated((SimpleDraweeView) iconLayout.findViewById(R.id.ap0), iconTitle.iconUrl, true);
                ((TextView) iconLayout.findViewById(R.id.cpc)).setText(iconTitle.title);
                iconViewIndex++;
            }
        }
        // Rows past the current icon count are hidden, not removed, so they can be reused later:
        // with 2 icon titles and 3 existing rows, rows 0 and 1 are filled and row 2 is hidden.
        while (iconViewIndex < itemView.iconContainer.getChildCount()) {
            itemView.iconContainer.getChildAt(iconViewIndex).setVisibility(View.GONE);
            iconViewIndex++;
        }
        // The tag is the response item, the type SuggestionHolder.handleClick opens without a
        // click event name.
        itemView.setTag(item);
    }
}
