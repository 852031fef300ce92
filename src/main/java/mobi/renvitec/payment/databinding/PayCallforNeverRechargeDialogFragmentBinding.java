package mobi.renvitec.payment.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The dialog for users who never recharged (layout ah_). Its fields keep the shrunk names the
 * dialog uses: b the coupon text, c and f the clickable areas, d and e the images. The other
 * views passed in are not stored.
 */
public final class PayCallforNeverRechargeDialogFragmentBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MTypefaceTextView b;
    @NonNull
    public final LinearLayout c;
    @NonNull
    public final SimpleDraweeView d;
    @NonNull
    public final SimpleDraweeView e;
    @NonNull
    public final LinearLayout f;

    public PayCallforNeverRechargeDialogFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MTypefaceTextView closeText, @NonNull MTypefaceTextView b, @NonNull LinearLayout c,
            @NonNull MTypefaceTextView titleText, @NonNull MTypefaceTextView subtitleText,
            @NonNull SimpleDraweeView d, @NonNull SimpleDraweeView e, @NonNull LinearLayout f) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
