/*
 * Binds the layout named by R.layout.wt, holding its ConstraintLayout root and eight child views
 * as typed fields. inflate creates the view tree and hands it to bind. bind looks up the ids
 * R.id.lt through R.id.d19 in a fixed order, and the first one missing makes it throw with that
 * id's resource name. Once built, the object only holds these references; filling and showing the
 * views is up to the caller.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Binding of R.layout.wt. Every field is non-null: bind throws when a view is missing.
 */
public final class FragmentUnlockBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Held as plain View, so any widget carrying R.id.lt satisfies the lookup in bind.
     */
    @NonNull
    public final View headerView;
    @NonNull
    public final MTSimpleDraweeView ivBackground;
    @NonNull
    public final MTSimpleDraweeView ivTopImage;
    /**
     * frameLayout and fragmentContainer are both FrameLayouts but come from different ids,
     * R.id.b9_ and R.id.d19, so the two fields do not refer to the same view.
     */
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final MTypefaceTextView rewardName;
    @NonNull
    public final MTypefaceTextView mouthTitle;
    @NonNull
    public final MTypefaceTextView descriptionText;
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * The constructor assigns the fields without null checks. Only bind makes sure each argument
     * was actually found in the tree.
     */
    public FragmentUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView, @NonNull MTSimpleDraweeView ivBackground, @NonNull MTSimpleDraweeView ivTopImage, @NonNull FrameLayout frameLayout, @NonNull MTypefaceTextView rewardName, @NonNull MTypefaceTextView mouthTitle, @NonNull MTypefaceTextView descriptionText, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.ivBackground = ivBackground;
        this.ivTopImage = ivTopImage;
        this.frameLayout = frameLayout;
        this.rewardName = rewardName;
        this.mouthTitle = mouthTitle;
        this.descriptionText = descriptionText;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, with layout params
        // taken from parent when one is given. The following addView attaches it, and that
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.wt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnlockBinding bind(@NonNull View rootView) {
        // id always ends up as the id whose lookup last ran. For example, with R.id.lt present and
        // R.id.auv absent, the break leaves id equal to R.id.auv, the headerView already found is
        // discarded, and the message names auv.
        int id = 0;
        missingId: {
            // Each assignment casts the found view to the declared field type. A view of another
            // class under one of these ids throws ClassCastException rather than taking the
            // missing-view path.
            id = R.id.lt;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.auv;
            MTSimpleDraweeView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }
            id = R.id.aw5;
            MTSimpleDraweeView ivTopImage = ViewBindings.findChildViewById(rootView, id);
            if (ivTopImage == null) {
                break missingId;
            }
            id = R.id.b9_;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.bcl;
            MTypefaceTextView rewardName = ViewBindings.findChildViewById(rootView, id);
            if (rewardName == null) {
                break missingId;
            }
            id = R.id.bcm;
            MTypefaceTextView mouthTitle = ViewBindings.findChildViewById(rootView, id);
            if (mouthTitle == null) {
                break missingId;
            }
            id = R.id.cpc;
            MTypefaceTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.d19;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeeded. The root must be a ConstraintLayout
            // for the cast to pass.
            return new FragmentUnlockBinding((ConstraintLayout) rootView, headerView, ivBackground, ivTopImage, frameLayout, rewardName, mouthTitle, descriptionText, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the package:type/entry name from getResourceName, and it is raised
        // as NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
