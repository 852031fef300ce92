/*
 * Groups the views of an image-sharing panel: the root ConstraintLayout, a nested share-panel
 * binding and two image views. The constructor also takes two text views but keeps no field for
 * them.
 */
package mobi.renvitec.share.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class MtImageSharePanelBinding {
    public final MTSimpleDraweeView firstImage;
    /**
     * Nested binding for the included share panel, through which callers reach its two lists,
     * title and divider.
     */
    public final MtSharePanelBinding sharePanel;
    public final MTSimpleDraweeView secondImage;
    public final ConstraintLayout rootView;

    public MtImageSharePanelBinding(ConstraintLayout constraintLayout,
                                    MtSharePanelBinding mtSharePanelBinding,
                                    MTSimpleDraweeView mTSimpleDraweeView,
                                    MTSimpleDraweeView mTSimpleDraweeView2,
                                    MTypefaceTextView mTypefaceTextView,
                                    MTypefaceTextView mTypefaceTextView2) {
        this.rootView = constraintLayout;
        this.sharePanel = mtSharePanelBinding;
        this.firstImage = mTSimpleDraweeView;
        this.secondImage = mTSimpleDraweeView2;
    }
}
