package mobi.renvitec.payment.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

/**
 * The first-recharge dialog (layout oo). Its fields keep the shrunk names the dialog uses: a and c
 * are the buttons, b the close text, d and f the images, e, g and h the texts. The other views
 * passed in are not stored.
 */
public final class DialogFirstRechargeBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MTCompatButton a;
    @NonNull
    public final MTypefaceTextView b;
    @NonNull
    public final MTCompatButton c;
    @NonNull
    public final MTSimpleDraweeView d;
    @NonNull
    public final MTypefaceTextView e;
    @NonNull
    public final MTSimpleDraweeView f;
    @NonNull
    public final MTypefaceTextView g;
    @NonNull
    public final MTypefaceTextView h;

    public DialogFirstRechargeBinding(@NonNull ConstraintLayout rootView,
            @NonNull MTCompatButton a, @NonNull MTypefaceTextView b, @NonNull MTCompatButton c,
            @NonNull MTSimpleDraweeView d, @NonNull RCRelativeLayout imageLayout,
            @NonNull MTypefaceTextView e, @NonNull MTSimpleDraweeView f,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
            @NonNull MTypefaceTextView g, @NonNull MTSimpleDraweeView thirdImage,
            @NonNull MTypefaceTextView h, @NonNull MTypefaceTextView lastText) {
        this.rootView = rootView;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
