/*
 * Binds the home latest-update header row: an optional animated avatar, themed title and subtitle,
 * and a more label, and decides whether the row is clickable. A tap opens the more-list activity
 * with the item's tab map when that map has entries, or else opens the item's click url with a
 * referrer value; both paths then report the item's click event. The bound item is kept in a field
 * so onClick acts on what was last bound.
 */
package app.home.suggestion;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.util2.AnimationHelper;
import app.dialog4.ViewExtensionsKt;
import app.nav.UrlBuilder;
import app.theme.ThemeManager;
import home.SuggestionItem;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.home.base.home.activity.HomeLatestUpdateMoreActivity;

public class LatestUpdateHolder extends SuggestionHolder implements View.OnClickListener {

    public final Context context;
    /**
     * Last bound item; bind skips all work when given the same instance again, and onClick does
     * nothing while it is null.
     */
    public SuggestionItem item;

    public LatestUpdateHolder(ViewGroup parent) {
        super(parent, R.layout.abk);
        this.context = parent.getContext();
    }

    @Override
    public void bind(SuggestionItem typeItem) {
        // Comparison is by reference, so an equal but new item is rebound in full.
        if (typeItem != this.item) {
            this.item = typeItem;
            SimpleDraweeView avatarImage = findDraweeView(R.id.ax_);
            TextView titleText = findTextView(R.id.titleTextView);
            TextView subtitleText = findTextView(R.id.bcj);
            TextView moreText = findTextView(R.id.g5);
            // The animated avatar shows only when animations are not switched off (AnimationHelper) and the image url is not
            // empty. Otherwise it is hidden.
            if (!AnimationHelper.INSTANCE.isForbiddenAnimationOn() && !TextUtils.isEmpty(typeItem.iconUrl)) {
                avatarImage.setController(Fresco.newDraweeControllerBuilder().setUri(typeItem.iconUrl).setAutoPlayAnimations(true).build());
                avatarImage.setVisibility(View.VISIBLE);
            } else {
                avatarImage.setVisibility(View.GONE);
            }
            titleText.setText(typeItem.title);
            titleText.setTag(typeItem);
            subtitleText.setText(typeItem.moreTitle);
            subtitleText.setTag(typeItem);
            titleText.setTextColor(ThemeManager.getTheme(this.context).textColor);
            subtitleText.setTextColor(ThemeManager.getTheme(this.context).secondaryTextColor);
            if (moreText != null) {
                // 204 of 255 keeps about 80 percent of the secondary text color's opacity.
                moreText.setTextColor(ColorUtils.setAlphaComponent(ThemeManager.getTheme(this.context).secondaryTextColor, 204));
                // The more label shows when there are tab items or a non-empty click url, and is
                // hidden otherwise.
                if (!hasSubItems(typeItem)) {
                    if (typeItem.clickUrl == null || typeItem.clickUrl.length() <= 0) {
                        moreText.setVisibility(View.GONE);
                    } else {
                        moreText.setVisibility(View.VISIBLE);
                    }
                } else {
                    moreText.setVisibility(View.VISIBLE);
                }
            }
            // Same condition as the more label: a clickable row gets a debounced listener and a
            // pressed background; otherwise listener, clickability and background are cleared so a
            // recycled row does not keep them.
            if (hasSubItems(typeItem) || !TextUtils.isEmpty(typeItem.clickUrl)) {
                ViewExtensionsKt.setDebouncedClickListener(this.itemView, this);
                this.itemView.setBackgroundResource(R.drawable.akp);
                return;
            }
            this.itemView.setOnClickListener(null);
            this.itemView.setClickable(false);
            this.itemView.setBackground(null);
        }
    }

    /**
     * True only for items by tab (what the more-list activity shows) that are non-null and non-empty.
     */
    public final boolean hasSubItems(SuggestionItem item2) {
        return (item2.tabItemsMap == null || item2.tabItemsMap.isEmpty()) ? false : true;
    }

    @Override
    public void onClick(View v) {
        SuggestionItem item2 = this.item;
        if (item2 != null) {
            if (hasSubItems(item2)) {
                Intent intent = new Intent(this.context, HomeLatestUpdateMoreActivity.class);
                intent.putExtra("EXTRA_TITLE", item2.title);
                // The title and the items by tab are carried to the more-list activity as intent extras.
                intent.putExtra("EXTRA_DATA", item2.tabItemsMap);
                this.context.startActivity(intent);
            } else {
                UrlBuilder urlBuilder = new UrlBuilder(item2.clickUrl);
                // The referrer value is put into the builder before the url is opened.
                urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "首页推荐");
                urlBuilder.open(v.getContext());
            }
            // Reported on both paths, after navigation starts.
            EventReporter.report(v.getContext(), item2.clickEventName, null);
        }
    }
}
