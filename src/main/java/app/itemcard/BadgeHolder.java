/*
 * Shows an image-and-text card and turns a badge view on or off depending on whether the bound
 * item's p() value is non-empty.
 */
package app.itemcard;

import android.view.View;
import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.ImageTextHolder;
import app.model5.RealmMediaItem;
import app.util2.StringUtils2;

public class BadgeHolder extends ImageTextHolder {
    public View badgeView;

    /**
     * View type 5 selects one layout and any other value selects the other. findViewById returns
     * null when the chosen layout lacks the badge id.
     */
    public BadgeHolder(ViewGroup parent, int viewType) {
        super(parent,
                (viewType == 5) ? R.layout.ae1 : R.layout.ae6);

        badgeView = itemView.findViewById(R.id.a5r);

    }

    @Override
    public void bind(RealmMediaItem data) {
        super.bind(data);

        // The parent binds first. The badge is shown only for a non-empty p() and set to GONE
        // otherwise. When badgeView is null, neither branch touches it.
        if (badgeView != null && StringUtils2.isNotEmpty(data.p())) {
            badgeView.setVisibility(View.VISIBLE);

        } else if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }
}
