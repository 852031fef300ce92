/*
 * Binds a ranked suggestion row with a badge, cover image, themed title and subtitle, and a
 * position number whose first three ranks get their own backgrounds. A debounced click listener is
 * set once in the constructor and opens the tagged item through handleClick.
 */
package app.home.suggestion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.dialog4.ViewExtensionsKt;
import app.theme.ThemeManager;
import app.util2.StringUtils2;
import home.SuggestionItem;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;

public class RankBadgeHolder extends SuggestionHolder implements View.OnClickListener {

    public Context context;

    public RankBadgeHolder(ViewGroup parent) {
        super(parent, R.layout.abq);
        ViewExtensionsKt.setDebouncedClickListener(this.itemView, this);
        this.context = parent.getContext();
    }

    @Override
    public void bind(SuggestionItem typeItem) {
        // Tagging with the wrapper item makes handleClick pass its click event name along.
        this.itemView.setTag(typeItem);
        CommonSuggestionEventLogger.logShow(typeItem.item.createLogFields());
        findTextView(R.id.b57).setText(typeItem.item.badge);
        findDraweeView(R.id.d1x).setImageURI(typeItem.item.imageUrl);
        TextView titleText = findTextView(R.id.bgx);
        titleText.setText(typeItem.item.title);
        TextView subtitleText = findTextView(R.id.c84);
        subtitleText.setText(typeItem.item.subtitle);
        TextView badgeText = findTextView(R.id.b57);
        // An empty badge hides the badge view entirely.
        if (StringUtils2.isEmpty(typeItem.item.badge)) {
            badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(typeItem.item.badge);
        }
        titleText.setTextColor(ThemeManager.getTheme(this.context).textColor);
        subtitleText.setTextColor(ThemeManager.getTheme(this.context).secondaryTextColor);
        TextView rankText = findTextView(R.id.bqr);
        // Ranks are shown one-based: index 0 displays 1.
        rankText.setText(String.valueOf(typeItem.index + 1));
        rankText.setTextColor(-1);
        int i = typeItem.index;
        if (i == 0) {
            rankText.setBackground(this.context.getResources().getDrawable(R.drawable.ai7));
        } else if (i == 1) {
            rankText.setBackground(this.context.getResources().getDrawable(R.drawable.ai8));
        } else if (i != 2) {
            rankText.setBackgroundColor(0);
            rankText.setTextColor(ThemeManager.getTheme(this.context).textColor);
        } else {
            rankText.setBackground(this.context.getResources().getDrawable(R.drawable.ai9));
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }
}
