/*
 * Gives a list row typed access to the eleven children of the a3a layout, whose root is a
 * ConstraintLayout. The two inflate overloads create the row and delegate to bind. bind searches
 * each id in turn and builds the binding only after all eleven are found, so no field is ever
 * null. A missing child stops the search, and the NullPointerException names that child's
 * resource. A layout edit that drops or renames an id therefore fails at the first bind rather
 * than when the view is later used.
 */
package mobi.renvitec.home.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

/**
 * Binding for a content list row: cover with its type label, title, author, update and popularity info, and tags.
 */
public final class ItemVhContentTabListBinding implements ViewBinding {
    /**
     * Private; exposed through getRoot as the ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a ConstraintLayout helper that draws nothing. It is still required, so
     * removing it from the layout breaks bind.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final SimpleDraweeView cover;

    @NonNull
    public final SimpleDraweeView contentTypeLabelImg;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView authorTv;

    @NonNull
    public final TextView cvMsgTextView;

    @NonNull
    public final TextView updateInfoTv;

    /**
     * popularityIcon and popularityTv are separate required fields. bind finds each id anywhere
     * below the root, not only inside this row.
     */
    @NonNull
    public final LinearLayout popularityRow;

    @NonNull
    public final TextView popularityIcon;

    @NonNull
    public final TextView popularityTv;

    @NonNull
    public final LinearLayout tagsWrapper;

    /**
     * Private; bind is the only caller, and it passes only views it has checked for null.
     */
    private ItemVhContentTabListBinding(@NonNull ConstraintLayout rootView, Guideline guideline, SimpleDraweeView cover, SimpleDraweeView contentTypeLabelImg, TextView tvTitle, TextView authorTv, TextView cvMsgTextView, TextView updateInfoTv, LinearLayout popularityRow, TextView popularityIcon, TextView popularityTv, LinearLayout tagsWrapper) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.cover = cover;
        this.contentTypeLabelImg = contentTypeLabelImg;
        this.tvTitle = tvTitle;
        this.authorTv = authorTv;
        this.cvMsgTextView = cvMsgTextView;
        this.updateInfoTv = updateInfoTv;
        this.popularityRow = popularityRow;
        this.popularityIcon = popularityIcon;
        this.popularityTv = popularityTv;
        this.tagsWrapper = tagsWrapper;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVhContentTabListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build the root's layout params from,
        // so size attributes on the root can be lost. The three-argument overload with a parent
        // avoids that.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVhContentTabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.a3a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVhContentTabListBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        // The order of the checks decides which id is reported. For example, if cover and
        // tagsWrapper are both absent, the search stops at cover, the second lookup, and the
        // message names cover.
        missingId:
        {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.cover;
            SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = R.id.contentTypeLabelImg;
            SimpleDraweeView contentTypeLabelImg = ViewBindings.findChildViewById(rootView, id);
            if (contentTypeLabelImg == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.authorTv;
            TextView authorTv = ViewBindings.findChildViewById(rootView, id);
            if (authorTv == null) {
                break missingId;
            }
            id = R.id.cvMsgTextView;
            TextView cvMsgTextView = ViewBindings.findChildViewById(rootView, id);
            if (cvMsgTextView == null) {
                break missingId;
            }
            id = R.id.updateInfoTv;
            TextView updateInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (updateInfoTv == null) {
                break missingId;
            }
            id = R.id.popularityRow;
            LinearLayout popularityRow = ViewBindings.findChildViewById(rootView, id);
            if (popularityRow == null) {
                break missingId;
            }
            id = R.id.popularityIcon;
            TextView popularityIcon = ViewBindings.findChildViewById(rootView, id);
            if (popularityIcon == null) {
                break missingId;
            }
            id = R.id.popularityTv;
            TextView popularityTv = ViewBindings.findChildViewById(rootView, id);
            if (popularityTv == null) {
                break missingId;
            }
            id = R.id.tagsWrapper;
            LinearLayout tagsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (tagsWrapper == null) {
                break missingId;
            }
            return new ItemVhContentTabListBinding((ConstraintLayout) rootView, guideline, cover, contentTypeLabelImg, tvTitle, authorTv, cvMsgTextView, updateInfoTv, popularityRow, popularityIcon, popularityTv, tagsWrapper);
        }
        // getResourceName turns the int id back into its package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
