/*
 * Binds a ranked suggestion row with a cover, title, colored subtitle, badge, an optional small
 * card linking to its own url, and a rank mark. The top three ranks show an icon, later ranks a
 * one-based number. Row clicks go through handleClick with the tagged item, while the small card
 * has a separate listener.
 */
package app.home.suggestion;

import app.nav.UrlHandlerRouter;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.dialog4.ViewExtensionsKt;
import app.reader.ReaderTextUtils;
import app.theme.ThemeManager;
import home.SuggestionItem;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;

public class RankedItemHolder extends SuggestionHolder implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public static final int viewType = 0;
    public Context context;

    public RankedItemHolder(ViewGroup parent) {
        super(parent, R.layout.abl);
        ViewExtensionsKt.setDebouncedClickListener(this.itemView, this);
        this.context = parent.getContext();
    }

    @Override
    public void bind(SuggestionItem typeItem) {
        this.itemView.setTag(typeItem);
        CommonSuggestionEventLogger.logShow(typeItem.item.createLogFields());
        findDraweeView(R.id.d1x).setImageURI(typeItem.item.imageUrl);
        TextView titleText = findTextView(R.id.bgx);
        titleText.setText(typeItem.item.title);
        TextView subtitleText = findTextView(R.id.c84);
        subtitleText.setText(typeItem.item.subtitle);
        findTextView(R.id.as_).setText(typeItem.item.badge);
        // The po color is passed as the fallback for the item's subtitle color.
        int subTitleColor = ReaderTextUtils.Companion.parseColorOrDefault(typeItem.item.subtitleColor, getContext2().getResources().getColor(R.color.po));
        subtitleText.setTextColor(subTitleColor);
        TextView smallCardTitle = findTextView(R.id.d73);
        SimpleDraweeView smallCardImage = findDraweeView(R.id.d6x);
        if (typeItem.item.smallCard != null) {
            smallCardTitle.setText(typeItem.item.smallCard.title);
            smallCardImage.setImageURI(typeItem.item.smallCard.imageUrl);
            findView(R.id.d70).setOnClickListener(v -> UrlHandlerRouter.getInstance().openUrl(null, typeItem.item.smallCard.clickUrl));
        } else {
            // Without a small card, text, image and listener are cleared so a recycled row shows
            // nothing stale and does not open the previous item's url.
            smallCardTitle.setText(null);
            smallCardImage.setImageURI((android.net.Uri) null);
            findView(R.id.d70).setOnClickListener(null);
            findView(R.id.d70).setClickable(false);
        }
        titleText.setTextColor(ThemeManager.getTheme(this.context).textColor);
        TextView rankText = findTextView(R.id.bqr);
        rankText.setText(String.valueOf(typeItem.index + 1));
        rankText.setTextColor(-1);
        // White text suits the top-three icons; from index 3 on the number uses the theme color,
        // so index 3 shows 4 in that color.
        if (typeItem.index > 2) {
            rankText.setTextColor(ThemeManager.getTheme(this.context).textColor);
        }
        rankText.setVisibility(typeItem.index > 2 ? View.VISIBLE : View.GONE);
        ImageView rankIcon = findImageView(R.id.bqg);
        rankIcon.setVisibility(typeItem.index > 2 ? View.GONE : View.VISIBLE);
        Resources resources = this.context.getResources();
        int i = typeItem.index;
        // Index 0 maps to aho, 1 to ahp and anything else to ahq; the drawable is set even when
        // the icon is hidden for indexes above 2.
        rankIcon.setImageDrawable(resources.getDrawable(i != 0 ? i != 1 ? R.drawable.ahq : R.drawable.ahp : R.drawable.aho));
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }
}
