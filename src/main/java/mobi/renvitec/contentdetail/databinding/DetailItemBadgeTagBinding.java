/*
 * Binds a badge tag item: a LinearLayout root holding a cover image and two text views, each
 * looked up by id through CommonUtils.findViewInChildren. bind checks the three ids in order,
 * stops at the first one not found and reports that view's resource name in a
 * NullPointerException. When all three are found, the root serves both as the badge argument and
 * as badgeLayout.
 */
package mobi.renvitec.contentdetail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import app.common.CommonUtils;

/**
 * DetailItemBadgeTagBinding类
 */
public final class DetailItemBadgeTagBinding {
    /**
     * coverImage属性
     */
    public final MTSimpleDraweeView coverImage;

    /**
     * titleText属性
     */
    public final MTypefaceTextView titleText;

    /**
     * countText属性
     */
    public final MTypefaceTextView countText;

    /**
     * badgeLayout属性
     */
    public final LinearLayout badgeLayout;

    /**
     * badge is accepted but not kept; bind passes the same root View again as badgeLayout, which
     * is stored.
     */
    public DetailItemBadgeTagBinding(LinearLayout badge,
            MTSimpleDraweeView coverImage,
            MTypefaceTextView titleText,
            MTypefaceTextView countText,
            LinearLayout badgeLayout) {
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.countText = countText;
        this.badgeLayout = badgeLayout;
    }

    public static DetailItemBadgeTagBinding bind(View rootView) {

        int id;
        missingId: {
            // id is set before each lookup, so when a nested check falls through it names the view
            // that was missing.
            id = R.id.ki;

            MTSimpleDraweeView coverImage = (MTSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(rootView, R.id.ki);

            if (coverImage != null) {
                id = R.id.kj;
                MTypefaceTextView titleText = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, R.id.kj);

                if (titleText != null) {
                    id = R.id.kk;
                    MTypefaceTextView countText = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, R.id.kk);

                    if (countText != null) {

                        // The root doubles as badgeLayout and is also passed as the first, unkept
                        // argument.
                        LinearLayout badgeLayout = (LinearLayout) rootView;

                        return new DetailItemBadgeTagBinding((LinearLayout) rootView,
                                coverImage,
                                titleText,
                                countText,
                                badgeLayout);
                    }
                }
            }
        }
        // Reached when any lookup returns null, because a failed nested if drops out of the
        // labelled block; for example, a found cover and title with a missing count leave id at
        // R.id.kk.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
