/*
 * Fades header views as an AppBarLayout collapses, in proportion to how far it has scrolled. The
 * owner is stored as an Object and cast in onOffsetChanged according to kind. Kind 0 expects a
 * RalriRiaListActivity and also switches the toolbar's look once the bar is nearly collapsed. Any
 * other kind expects a FansRankActivity and fades four views of its header holder. A kind that
 * does not match the owner's class throws ClassCastException on the first offset change.
 */
package app.comment5;

import android.view.View;

import belnotra.BasePageActivity;
import app.comment.ui.CommentViewHolder;
import app.util2.AppHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import mobi.renvitec.discover.comment.activity.RalriRiaListActivity;
import mobi.renvitec.module.basereader.activity.FansRankActivity;

import app.theme.ThemeManager;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;

    public final Object owner;

    public AppBarOffsetListener(BasePageActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        switch (this.kind) {
            case 0:
                RalriRiaListActivity activity = (RalriRiaListActivity) this.owner;
                int defaultValue = RalriRiaListActivity.DEFAULT_VALUE;
                // offset runs from 0 when expanded to minus the total scroll range when collapsed,
                // so ratio runs from 0 to 1. For example, a range of 200 and an offset of -180
                // give a ratio of 0.9 and a container alpha of 0.1.
                float ratio = Math.abs((float) offset / (float) appBarLayout.getTotalScrollRange());
                activity.getBinding().topContainer.setAlpha(1.0F - ratio);
                double scrolledRatio = (double) ratio;

                // Above 0.9 the container becomes INVISIBLE (4), which keeps its layout space, and
                // the toolbar gets a theme-dependent colour with no shadow. The visibility check
                // makes this run only when crossing the threshold, not on every offset.
                if (scrolledRatio > 0.9D) {
                    View topContainer = activity.getBinding().topContainer;
                    if (topContainer.getVisibility() == 0) {
                        int colorId = ThemeManager.isDarkMode() ? R.color.oz : R.color.o4;
                        activity.getBinding().topContainer.setVisibility(4);
                        activity.getBinding().toolbar.setBarColor(AppHelper.getColor(colorId));
                        activity.getBinding().toolbar.setShadow(false);
                        return;
                    }
                }

                // At or below 0.9 the container is shown again and the toolbar colour and shadow
                // are restored. This happens only if the container is not already VISIBLE (0), so
                // the two blocks toggle only when crossing 0.9.
                if (scrolledRatio <= 0.9D) {
                    View topContainer = activity.getBinding().topContainer;
                    if (topContainer.getVisibility() != 0) {
                        activity.getBinding().topContainer.setVisibility(0);
                        activity.getBinding().toolbar.setBarColor(AppHelper.getColor(R.color.qi));
                        activity.getBinding().toolbar.setShadow(true);
                    }
                }

                return;
            default:
                CommentViewHolder headerHolder = ((FansRankActivity) this.owner).headerHolder;
                // Uses the same 0-to-1 collapse ratio, inverted: fully expanded gives alpha 1 and
                // fully collapsed gives 0. The four views fade together with no threshold.
                float alpha = 1.0F - Math.abs((float) offset / (float) appBarLayout.getTotalScrollRange());
                headerHolder.avatarView.setAlpha(alpha);
                headerHolder.nicknameText.setAlpha(alpha);
                headerHolder.countText.setAlpha(alpha);
                headerHolder.timeText.setAlpha(alpha);
        }
    }
}
