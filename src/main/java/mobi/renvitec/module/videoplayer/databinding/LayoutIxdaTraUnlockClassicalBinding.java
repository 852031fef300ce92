/*
 * Holds references to the root and eight views below it in one inflated tree, among them a
 * ViewPager2 and a TabLayout, so callers can set them up by field. inflate builds the tree and
 * hands it to bind. bind resolves each id in turn and either passes all eight views to the
 * constructor or throws for the first id it cannot find. Nothing changes after construction.
 */
package mobi.renvitec.module.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.circle.RCSimpleFrameLayout;

/**
 * Binding of R.layout.a_8. Every field is non-null: bind throws when a view is missing.
 */
public final class LayoutIxdaTraUnlockClassicalBinding implements ViewBinding {
    /**
     * getRoot returns this field. It is the view given to bind, cast to ConstraintLayout;
     * titleLayout is a separate ConstraintLayout found below it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SimpleDraweeView btnClose;
    @NonNull
    public final SimpleDraweeView ivCover;
    @NonNull
    public final RCSimpleFrameLayout coverLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final ConstraintLayout titleLayout;
    @NonNull
    public final MTypefaceTextView tvTips;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Assigns fields in parameter order with no checks; bind supplies them in the same order as
     * its lookups.
     */
    public LayoutIxdaTraUnlockClassicalBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView btnClose, @NonNull SimpleDraweeView ivCover, @NonNull RCSimpleFrameLayout coverLayout, @NonNull LinearLayout contentLayout, @NonNull ViewPager2 viewPager, @NonNull ConstraintLayout titleLayout, @NonNull MTypefaceTextView tvTips, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivCover = ivCover;
        this.coverLayout = coverLayout;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
        this.titleLayout = titleLayout;
        this.tvTips = tvTips;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutIxdaTraUnlockClassicalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIxdaTraUnlockClassicalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added by hand rather than by the inflater, so a true attachToParent with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.a_8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIxdaTraUnlockClassicalBinding bind(@NonNull View rootView) {
        // Holds the last id tried; after a break it names the view that was not found.
        int id = 0;
        missingId: {
            // Lookups run in this order, so when several views are absent only the first one here
            // is reported.
            id = R.id.atk;
            SimpleDraweeView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.aw1;
            SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.b0g;
            RCSimpleFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLayout == null) {
                break missingId;
            }
            id = R.id.b3s;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.bkq;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.c96;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.chy;
            MTypefaceTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            id = R.id.d1_;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            // If the root is of any other class, this cast throws ClassCastException instead of
            // the missing-view exception.
            return new LayoutIxdaTraUnlockClassicalBinding((ConstraintLayout) rootView, btnClose, ivCover, coverLayout, contentLayout, viewPager, titleLayout, tvTips, tabLayout);
        }
        // For example, if aw1 is absent, btnClose is found first. The break then leaves id at
        // R.id.aw1, and the thrown message carries that id's resource name in package:id/aw1 form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
