/*
 * Holds the views of a user level reward item: a LinearLayout root, an MTSimpleDraweeView icon,
 * title and description text views, and btLevelRewardOnuse, btLevelRewardUsed and
 * btLevelRewardClaim. The first of those three is a text view and the other two are
 * MTCompatButton, so they do not share one type. No inflate or bind is present, so the creator
 * supplies every view.
 */
package mobi.renvitec.userlevel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class ItemUserLevelRewardBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MTypefaceTextView btLevelRewardOnuse;

    @NonNull
    public final MTCompatButton btLevelRewardUsed;

    @NonNull
    public final MTCompatButton btLevelRewardClaim;

    @NonNull
    public final MTSimpleDraweeView ivLevelRewardIcon;

    @NonNull
    public final MTypefaceTextView tvLevelRewardTitle;

    @NonNull
    public final MTypefaceTextView tvLevelRewardDesc;

    /**
     * Stores the root and the six views as given, without checks.
     */
    public ItemUserLevelRewardBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView btLevelRewardOnuse, @NonNull MTCompatButton btLevelRewardUsed, @NonNull MTCompatButton btLevelRewardClaim, @NonNull MTSimpleDraweeView ivLevelRewardIcon, @NonNull MTypefaceTextView tvLevelRewardTitle, @NonNull MTypefaceTextView tvLevelRewardDesc) {
        this.rootView = rootView;
        this.btLevelRewardOnuse = btLevelRewardOnuse;
        this.btLevelRewardUsed = btLevelRewardUsed;
        this.btLevelRewardClaim = btLevelRewardClaim;
        this.ivLevelRewardIcon = ivLevelRewardIcon;
        this.tvLevelRewardTitle = tvLevelRewardTitle;
        this.tvLevelRewardDesc = tvLevelRewardDesc;
    }

    /**
     * Returns the root from the constructor; the class does not implement ViewBinding.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
