package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Holds the old and new version bindings and the two buttons.
 */
public final class DialogDraftVersionCompareBinding {

    public final ItemDraftCompareBinding oldVersionBinding;

    public final ItemDraftCompareBinding newVersionBinding;

    public final MTCompatButton leftButton;

    public final MTCompatButton rightButton;

    /**
     * The two version bindings share a type, so swapping them compiles silently. The old version
     * comes first.
     */
    public DialogDraftVersionCompareBinding(ConstraintLayout rootView,
                                            ItemDraftCompareBinding oldVersionBinding,
                                            ItemDraftCompareBinding newVersionBinding,
                                            LinearLayout oldContentLayout,
                                            LinearLayout newContentLayout,
                                            MTCompatButton leftButton,
                                            MTCompatButton rightButton,
                                            MTypefaceTextView titleTextView,
                                            LinearLayout footerLayout,
                                            MTypefaceTextView footerTextView) {
        this.oldVersionBinding = oldVersionBinding;
        this.newVersionBinding = newVersionBinding;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

}
