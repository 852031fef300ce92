/*
 * Fades the view R.id.fb on a writing-room detail page in step with how far its AppBarLayout has
 * collapsed, one alpha update per offset change.
 */
package app.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import renvitec.mobi.contribution.acitvity.ContributionWritingRoomDetailActivity;

public final class AppBarAlphaListener implements AppBarLayout.OnOffsetChangedListener {
    public final ContributionWritingRoomDetailActivity activity;

    public AppBarAlphaListener(ContributionWritingRoomDetailActivity contributionWritingRoomDetailActivity) {
        this.activity = contributionWritingRoomDetailActivity;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        ContributionWritingRoomDetailActivity contributionWritingRoomDetailActivity = this.activity;
        int flag = ContributionWritingRoomDetailActivity.DEFAULT_FLAG;
        // The offset runs from 0 when expanded to minus the total scroll range when collapsed, so
        // alpha goes from 1 to 0; e.g. range 400 and offset -100 give 1 - 0.25 = 0.75.
        contributionWritingRoomDetailActivity.findViewById(R.id.fb).setAlpha(1.0f - Math.abs((float) offset / appBarLayout.getTotalScrollRange()));
    }
}
