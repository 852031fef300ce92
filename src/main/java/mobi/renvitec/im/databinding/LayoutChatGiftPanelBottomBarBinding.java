/*
 * Holds a LinearLayout root and seven child references: two plain Views, an ImageView, a
 * LinearLayout and three TextViews, all supplied through the constructor and exposed as final
 * fields.
 */
package mobi.renvitec.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class LayoutChatGiftPanelBottomBarBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed only as View, so callers can use just View methods on it without a cast.
     */
    @NonNull
    public final View viewP;

    @NonNull
    public final View viewA8;

    @NonNull
    public final ImageView ivBalance;

    @NonNull
    public final LinearLayout layoutAdWatch;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvCharge;

    @NonNull
    public final TextView tvNormalSend;

    public LayoutChatGiftPanelBottomBarBinding(@NonNull LinearLayout rootView, @NonNull View viewP, @NonNull View viewA8, @NonNull ImageView ivBalance, @NonNull LinearLayout layoutAdWatch, @NonNull TextView tvBalance, @NonNull TextView tvCharge, @NonNull TextView tvNormalSend) {
        this.rootView = rootView;
        this.viewP = viewP;
        this.viewA8 = viewA8;
        this.ivBalance = ivBalance;
        this.layoutAdWatch = layoutAdWatch;
        this.tvBalance = tvBalance;
        this.tvCharge = tvCharge;
        this.tvNormalSend = tvNormalSend;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
