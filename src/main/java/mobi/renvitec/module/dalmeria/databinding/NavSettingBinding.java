/*
 * Holds the root of the reading-mode guide's setting panel; FragmentFictionReadModeNavBinding
 * keeps it as navSetting next to NavClickBinding.
 */
package mobi.renvitec.module.dalmeria.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.ripple.RippleThemeTextView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The setting panel of the reading-mode guide (the bfs part of layout uf). Only the root is
 * stored; the other views passed in are not.
 */
public final class NavSettingBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The child views are accepted but dropped, so afterwards they are reachable only by searching
     * from rootView; no parameter is checked for null.
     */
    public NavSettingBinding(@NonNull ConstraintLayout rootView, @NonNull MTSimpleDraweeView image,
            @NonNull MTypefaceTextView text1, @NonNull MTypefaceTextView text2,
            @NonNull MTypefaceTextView text3, @NonNull MTypefaceTextView text4,
            @NonNull ConstraintLayout horizontalOption, @NonNull RelativeLayout verticalOption,
            @NonNull MTypefaceTextView text5, @NonNull ConstraintLayout panel,
            @NonNull MTypefaceTextView text6, @NonNull MTypefaceTextView text7,
            @NonNull MTypefaceTextView text8, @NonNull MTypefaceTextView text9,
            @NonNull MTypefaceTextView text10, @NonNull RippleThemeTextView confirmButton,
            @NonNull MTypefaceTextView text11) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
