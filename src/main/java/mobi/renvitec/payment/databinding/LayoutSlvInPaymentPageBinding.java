package mobi.renvitec.payment.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for the level card on the payment page: the clickable card (a), its image (b), the
 * head icon (c), the level badge (d), the progress to the next level (e), the coin balance (f),
 * the hint text (g) and the card's trailing view (h). SlvInPaymentHolder looks the views up
 * itself and passes them in this order.
 */
public final class LayoutSlvInPaymentPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View a;
    @NonNull
    public final SimpleDraweeView b;
    @NonNull
    public final SimpleDraweeView c;
    @NonNull
    public final SimpleDraweeView d;
    @NonNull
    public final ProgressBar e;
    @NonNull
    public final TextView f;
    @NonNull
    public final TextView g;
    @NonNull
    public final View h;

    public LayoutSlvInPaymentPageBinding(@NonNull ConstraintLayout rootView, @NonNull View a,
            @NonNull SimpleDraweeView b, @NonNull SimpleDraweeView c, @NonNull SimpleDraweeView d,
            @NonNull ProgressBar e, @NonNull TextView f, @NonNull TextView g, @NonNull View h) {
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
