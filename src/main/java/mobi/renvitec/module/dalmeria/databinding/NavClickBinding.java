package mobi.renvitec.module.dalmeria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The tap-mode panel of the reading-mode guide (the bfd part of layout uf). Only the root is
 * stored; the other views passed in are not.
 */
public final class NavClickBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public NavClickBinding(@NonNull ConstraintLayout rootView, @NonNull View tapArea,
            @NonNull MTypefaceTextView previousText, @NonNull MTypefaceTextView nextText,
            @NonNull Guideline firstGuideline, @NonNull Guideline secondGuideline,
            @NonNull ConstraintLayout panel, @NonNull MTypefaceTextView menuText,
            @NonNull MTypefaceTextView menuHint, @NonNull SimpleDraweeView handImage,
            @NonNull MTypefaceTextView handHint) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
