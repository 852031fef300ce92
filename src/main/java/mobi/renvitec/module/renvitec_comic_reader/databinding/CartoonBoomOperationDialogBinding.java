/*
 * Holds the views of the bottom board of the comic "boom" page: the list of bubbles, the send
 * button, the title, the count, and the switch and close texts. There is no lookup here; the
 * caller finds each view and passes it in. ActivityCartoonBoomBinding stores one instance of this
 * class in both its operationDialog and bottomBar fields, so both of those names reach the same
 * views.
 */
package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The bottom board of the comic "boom" page: the list of bubbles to send, the send button, and
 * the switch and close buttons. The other views passed in are not stored.
 */
public final class CartoonBoomOperationDialogBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MTSimpleDraweeView sendView;
    @NonNull
    public final MTypefaceTextView titleView;
    @NonNull
    public final MTypefaceTextView countView;
    @NonNull
    public final MTypefaceTextView switchView;
    @NonNull
    public final MTypefaceTextView closeView;

    /**
     * Arguments are taken in the order shown, and each kept view is assigned to the field of the
     * same name. A caller that swaps two arguments of the same type gets a binding whose fields
     * point at the wrong views.
     */
    public CartoonBoomOperationDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout listLayout, @NonNull RecyclerView recyclerView,
            @NonNull MTSimpleDraweeView sendView, @NonNull MTypefaceTextView titleView,
            @NonNull MTypefaceTextView countView, @NonNull MTypefaceTextView switchView,
            @NonNull MTypefaceTextView closeView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.sendView = sendView;
        this.titleView = titleView;
        this.countView = countView;
        this.switchView = switchView;
        this.closeView = closeView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
