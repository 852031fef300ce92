/*
 * Holds a cover image view and one nested feature-info binding. There is no bind or inflate method
 * here, so it comes only from its twelve-argument constructor.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class ContributionCenterItemRecentUpdateBinding {

    /**
     * Set from the last constructor argument, not from firstFeatureInfo, secondFeatureInfo or
     * thirdFeatureInfo.
     */
    public final ContributionCenterItemFeatureInfoBinding featureInfoBinding;

    /**
     * A plain SimpleDraweeView, unlike the two MTSimpleDraweeView cover parameters.
     */
    public final SimpleDraweeView coverImageView;

    /**
     * Four parameters share the ContributionCenterItemFeatureInfoBinding type, so passing them in
     * the wrong order compiles but stores the wrong one. Only coverImageView and the final
     * featureInfoBinding are kept.
     */
    public ContributionCenterItemRecentUpdateBinding(ThemeConstraintLayout rootView,
                                                     ContributionCenterItemFeatureInfoBinding firstFeatureInfo,
                                                     ImageView arrowImageView,
                                                     MTSimpleDraweeView firstCoverView,
                                                     ContributionCenterItemFeatureInfoBinding secondFeatureInfo,
                                                     MTSimpleDraweeView secondCoverView,
                                                     SimpleDraweeView coverImageView,
                                                     ThemeTextView dateTextView,
                                                     ContributionCenterItemFeatureInfoBinding thirdFeatureInfo,
                                                     ThemeTextView countTextView,
                                                     ThemeTextView subtitleTextView,
                                                     ContributionCenterItemFeatureInfoBinding featureInfoBinding) {
        this.coverImageView = coverImageView;
        this.featureInfoBinding = featureInfoBinding;
    }

}
