/*
 * Holds two nested item bindings, one per version, and the cancel and confirm buttons of a compare
 * dialog layout. It is built only through its ten-argument constructor.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Holds the local and online version panels and the two buttons.
 */
public final class DialogDraftVersionCompareBinding {

    /**
     * Panel filled from the second constructor argument.
     */
    public final ItemDraftCompareBinding layoutLocal;

    /**
     * Panel filled from the third constructor argument; it has the same type as layoutLocal.
     */
    public final ItemDraftCompareBinding layoutRemote;

    /**
     * Set from the sixth argument; the confirm button comes next as the seventh.
     */
    public final MTCompatButton operationDialogCancelTv;

    public final MTCompatButton operationDialogConfirmTv;

    /**
     * The two version bindings share a type, so swapping them compiles silently. The local version
     * comes first.
     */
    public DialogDraftVersionCompareBinding(ConstraintLayout rootView,
                                            ItemDraftCompareBinding layoutLocal,
                                            ItemDraftCompareBinding layoutRemote,
                                            LinearLayout oldContentLayout,
                                            LinearLayout newContentLayout,
                                            MTCompatButton operationDialogCancelTv,
                                            MTCompatButton operationDialogConfirmTv,
                                            MTypefaceTextView titleTextView,
                                            LinearLayout footerLayout,
                                            MTypefaceTextView footerTextView) {
        // The root, the two content layouts, the title and the footer views are accepted but not
        // kept, so only these four fields are reachable.
        this.layoutLocal = layoutLocal;
        this.layoutRemote = layoutRemote;
        this.operationDialogCancelTv = operationDialogCancelTv;
        this.operationDialogConfirmTv = operationDialogConfirmTv;
    }

}
