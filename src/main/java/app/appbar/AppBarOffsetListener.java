/*
 * Reacts to the collapsing app bar on two screens: kind 0 fades the label home header and shows
 * the nickname once the bar is nearly collapsed, and any other kind fades the user center header
 * against its title and recolors three toolbar animators. The target is cast according to kind, so
 * the kind passed to the constructor must match the activity given.
 */
package app.appbar;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import java.util.Objects;
import java.util.regex.Pattern;

import belnotra.BasePageActivity;
import mobi.renvitec.discover.label.CommentLabelHomeActivity;
import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.widget.bubbledialog.BubbleLayout;

import ui.widget.CompanionViewManager;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * 0 selects the label home branch; every other value selects the user center branch.
     */
    public final int kind;
    public final Object target;

    public AppBarOffsetListener(BasePageActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        switch (kind) {
            case 0: {
                CommentLabelHomeActivity activity = (CommentLabelHomeActivity) target;
                Pattern pathPattern = CommentLabelHomeActivity.PATH_PATTERN;
                Objects.requireNonNull(activity);
                // The offset runs from 0 when expanded to minus the scroll range when collapsed,
                // so alpha falls from 1 to 0; with range 200 and offset -100, alpha is 0.5.
                float alpha = ((float) verticalOffset / appBarLayout.getTotalScrollRange()) + 1.0f;
                activity.subtitleView.setAlpha(alpha);
                activity.placeholderView.setAlpha(alpha);
                activity.titleView5.setAlpha(alpha);
                activity.relatedList.setAlpha(alpha);
                // With range 200, offsets below -196 give alpha under 0.02 and show the nickname.
                if (alpha < 0.02) {
                    activity.nicknameText.setVisibility(View.VISIBLE);
                } else {
                    activity.nicknameText.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                UserCenterActivity activity = (UserCenterActivity) target;
                int noId = UserCenterActivity.NO_ID;
                Objects.requireNonNull(activity);
                // Collapsed fraction from 0 to 1: offset -180 of range 200 gives 0.9, which still
                // takes the qi colors because the test below is strictly greater.
                float abs = Math.abs(((float) verticalOffset) / appBarLayout.getTotalScrollRange());
                activity.findViewById(R.id.ce_).setAlpha(1.0f - abs);
                activity.titleView.setAlpha(abs);
                if (abs > 0.9d) {
                    activity.leftAnimator.changeColor(activity.getResources().getColor(R.color.o4));
                    activity.rightAnimator.changeColor(activity.getResources().getColor(R.color.o4));
                    activity.menuAnimator.changeColor(activity.getResources().getColor(R.color.o4));
                } else {
                    activity.leftAnimator.changeColor(activity.getResources().getColor(R.color.qi));
                    activity.rightAnimator.changeColor(activity.getResources().getColor(R.color.qi));
                    activity.menuAnimator.changeColor(activity.getResources().getColor(R.color.qi));
                }
                // Any scroll away from fully expanded hides the bubble at once, if one exists.
                if (verticalOffset != 0) {
                    CompanionViewManager<BubbleLayout> bubbleLayout = activity.bubbleLayout;
                    if (bubbleLayout != null) {
                        bubbleLayout.hide(0L);
                    }
                }
                return;
            }
        }
    }
}
