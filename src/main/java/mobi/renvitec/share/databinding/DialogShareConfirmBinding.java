/*
 * Bundles the views of the share confirm dialog layout as final fields. The root is a FrameLayout,
 * and its children are text views named cancel and confirm, an EditText, two MTSimpleDraweeView
 * images and three more text views. inflate loads R.layout.dialog_share_confirm and passes the
 * root to bind. bind looks up the eight children by id in order and builds the binding only when
 * every one is found. Unlike its neighbours that implement ViewBinding, this class does not, so it
 * cannot be passed where a ViewBinding is expected.
 */
package mobi.renvitec.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class DialogShareConfirmBinding {

    /**
     * Must be a FrameLayout, because bind casts the view it is given to that type.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MTypefaceTextView cancel;

    @NonNull
    public final MTypefaceTextView confirm;

    @NonNull
    public final EditText editText;

    @NonNull
    public final MTSimpleDraweeView imageView;

    @NonNull
    public final MTSimpleDraweeView ivShareTo;

    @NonNull
    public final MTypefaceTextView tvContent;

    @NonNull
    public final MTypefaceTextView tvShareTitle;

    @NonNull
    public final MTypefaceTextView tvTitle;

    /**
     * Assigns the views as given, with no checks; only bind looks every view up and ensures none
     * is null.
     */
    public DialogShareConfirmBinding(@NonNull FrameLayout rootView, @NonNull MTypefaceTextView cancel, @NonNull MTypefaceTextView confirm, @NonNull EditText editText, @NonNull MTSimpleDraweeView imageView, @NonNull MTSimpleDraweeView ivShareTo, @NonNull MTypefaceTextView tvContent, @NonNull MTypefaceTextView tvShareTitle, @NonNull MTypefaceTextView tvTitle) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.editText = editText;
        this.imageView = imageView;
        this.ivShareTo = ivShareTo;
        this.tvContent = tvContent;
        this.tvShareTitle = tvShareTitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a root that is not attached and has no layout parameters from a parent.
     */
    @NonNull
    public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since addView is called on it. Inflation
     * itself never attaches: the root is added by hand before bind runs.
     */
    @NonNull
    public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_share_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static DialogShareConfirmBinding bind(@NonNull View view) {
        // The starting 0 is always overwritten before the first possible break, so the error path
        // only ever sees a real view id.
        int id = 0;
        // A break out of this block skips the return and leaves id at the failed lookup, so the
        // lookups stop at the first missing view.
        missing: {
            id = R.id.share_confirm_cancel;
            MTypefaceTextView cancel = ViewBindings.findChildViewById(view, id);
            if (cancel == null) {
                break missing;
            }
            id = R.id.share_confirm_confirm;
            MTypefaceTextView confirm = ViewBindings.findChildViewById(view, id);
            if (confirm == null) {
                break missing;
            }
            id = R.id.share_confirm_edit_text;
            EditText editText = ViewBindings.findChildViewById(view, id);
            if (editText == null) {
                break missing;
            }
            id = R.id.share_confirm_image_view;
            MTSimpleDraweeView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missing;
            }
            id = R.id.share_confirm_iv_share_to;
            MTSimpleDraweeView ivShareTo = ViewBindings.findChildViewById(view, id);
            if (ivShareTo == null) {
                break missing;
            }
            id = R.id.share_confirm_tv_content;
            MTypefaceTextView tvContent = ViewBindings.findChildViewById(view, id);
            if (tvContent == null) {
                break missing;
            }
            id = R.id.share_confirm_tv_share_title;
            MTypefaceTextView tvShareTitle = ViewBindings.findChildViewById(view, id);
            if (tvShareTitle == null) {
                break missing;
            }
            id = R.id.share_confirm_tv_title;
            MTypefaceTextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missing;
            }
            // Reached only when all eight lookups found a view.
            return new DialogShareConfirmBinding((FrameLayout) view, cancel, confirm, editText, imageView, ivShareTo, tvContent, tvShareTitle, tvTitle);
        }
        // Turns the id into its full resource name for the message; an id with no name makes
        // getResourceName throw NotFoundException instead of the NullPointerException below.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
