/*
 * Drives the topic header's look from the AppBarLayout's collapse offset, which runs from 0 when
 * expanded down to minus the total scroll range when collapsed. Dividing the offset by that range
 * gives a ratio from 0 to -1. Header views fade with this ratio, the toolbar title and check-in
 * icon switch at full collapse, and the refresh layout's scroll mode depends on whether the bar is
 * fully open.
 */
package app.community.topic;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;

public final class TopicHomeOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final TopicHomeActivity activity;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i2) {
        TopicHomeActivity activity = this.activity;
        float offset = i2;
        // Fade the header out during the second half of the collapse.
        if (offset / appBarLayout.getTotalScrollRange() < -0.5) {
            // Example: ratio -0.75 gives (0.25) * 2 = 0.5 alpha. At -1 the alpha reaches 0, and at
            // -0.5 it would be 1, which meets the else branch.
            activity.findViewById(R.id.cdi).setAlpha((offset / appBarLayout.getTotalScrollRange() + 1.0F) * 2.0F);
        } else {
            activity.findViewById(R.id.cdi).setAlpha(1.0F);
        }
        // Alpha is the ratio plus one, so -0.25 gives 0.75 and full collapse gives 0.
        activity.headerImage.setAlpha(offset / appBarLayout.getTotalScrollRange() + 1.0F);
        activity.titleText.setAlpha(offset / appBarLayout.getTotalScrollRange() + 1.0F);
        activity.descriptionText.setAlpha(offset / appBarLayout.getTotalScrollRange() + 1.0F);
        activity.infoLayout.setAlpha(offset / appBarLayout.getTotalScrollRange() + 1.0F);
        // The ratio equals exactly -1 only when fully collapsed. Only then is the toolbar title
        // visible and the check-in icon gone.
        activity.toolbarTitle.setVisibility(offset / appBarLayout.getTotalScrollRange() == -1.0F ? View.VISIBLE : View.INVISIBLE);
        activity.checkInIcon.setVisibility(offset / appBarLayout.getTotalScrollRange() == -1.0F ? View.GONE : View.VISIBLE);
        // Mode 2 applies only at offset 0, when fully expanded; any collapse uses 4.
        activity.refreshLayout.setScrollMode(i2 == 0 ? 2 : 4);
    }

    public TopicHomeOffsetListener(TopicHomeActivity activity) {
        this.activity = activity;
    }
}
