/*
 * Binds an inflated item layout to typed view references. bind walks the given LinearLayout root
 * and looks up each required child by id in a fixed order, then either returns a new instance
 * holding them or throws naming the first id it could not find. After bind returns, callers read
 * the views through the public final fields and getRoot; the instance holds no other state and
 * cannot be rebound.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.common.CommonUtils;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Every field is public, final and set once in the constructor, so build instances through bind,
 * which checks each view before construction.
 */
public final class UnlockBothBorrowItemBinding {
    @NonNull
    public final MTypefaceTextView firstTextView;
    @NonNull
    public final SimpleDraweeView imageView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final MTypefaceTextView fifthTextView;
    @NonNull
    public final MTypefaceTextView fourthTextView;
    @NonNull
    public final MTypefaceTextView secondTextView;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final MTypefaceTextView thirdTextView;

    /**
     * Returns the same LinearLayout that was passed to bind.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnlockBothBorrowItemBinding bind(@NonNull View rootView) {
        int id;
        LinearLayout root = (LinearLayout) rootView;
        int firstTextViewId = R.id.a4x;
        // A null result counts as not found; the cast assumes the id belongs to a view of exactly
        // this class.
        MTypefaceTextView firstTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, firstTextViewId);
        if (firstTextView != null) {
            int imageViewId = R.id.apv;
            SimpleDraweeView imageView = (SimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(rootView, imageViewId);
            if (imageView != null) {
                int secondTextViewId = R.id.cbc;
                MTypefaceTextView secondTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, secondTextViewId);
                if (secondTextView != null) {
                    int borrowLayoutId = R.id.cbg;
                    LinearLayout borrowLayout = (LinearLayout) CommonUtils.INSTANCE.findViewInChildren(rootView, borrowLayoutId);
                    if (borrowLayout != null) {
                        int thirdTextViewId = R.id.cmo;
                        MTypefaceTextView thirdTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, thirdTextViewId);
                        if (thirdTextView != null) {
                            int fourthTextViewId = R.id.cng;
                            MTypefaceTextView fourthTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, fourthTextViewId);
                            if (fourthTextView != null) {
                                int fifthTextViewId = R.id.cpx;
                                MTypefaceTextView fifthTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, fifthTextViewId);
                                if (fifthTextView != null) {
                                    int sixthTextViewId = R.id.cq2;
                                    MTypefaceTextView sixthTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, sixthTextViewId);
                                    if (sixthTextView != null) {
                                        int bottomLayoutId = R.id.d18;
                                        LinearLayout bottomLayout = (LinearLayout) CommonUtils.INSTANCE.findViewInChildren(rootView, bottomLayoutId);
                                        if (bottomLayout != null) {
                                            // root is passed twice, once as the root view and once
                                            // as the layout argument.
                                            return new UnlockBothBorrowItemBinding(root, root, firstTextView, imageView, secondTextView, borrowLayout, thirdTextView, fourthTextView, fifthTextView, sixthTextView, bottomLayout);
                                        }
                                        // Each else branch records the id whose lookup failed. For
                                        // example, if the first three views are found but the view
                                        // under R.id.cbg is not, id ends as R.id.cbg and only that
                                        // resource is named in the message.
                                        id = bottomLayoutId;
                                    } else {
                                        id = sixthTextViewId;
                                    }
                                } else {
                                    id = fifthTextViewId;
                                }
                            } else {
                                id = fourthTextViewId;
                            }
                        } else {
                            id = thirdTextViewId;
                        }
                    } else {
                        id = borrowLayoutId;
                    }
                } else {
                    id = secondTextViewId;
                }
            } else {
                id = imageViewId;
            }
        } else {
            id = firstTextViewId;
        }
        // Report the first view that could not be found
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is an unchecked exception, so a binding is never returned with some views left
        // unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Arguments arrive in the order bind passes them: the root twice, then each view in lookup
     * order.
     */
    public UnlockBothBorrowItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull MTypefaceTextView firstTextView, @NonNull SimpleDraweeView imageView, @NonNull MTypefaceTextView secondTextView, @NonNull LinearLayout borrowLayout, @NonNull MTypefaceTextView thirdTextView, @NonNull MTypefaceTextView fourthTextView, @NonNull MTypefaceTextView fifthTextView, @NonNull MTypefaceTextView sixthTextView, @NonNull LinearLayout bottomLayout) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.imageView = imageView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.bottomLayout = bottomLayout;
    }

}
