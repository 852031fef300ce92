package mobi.renvitec.im.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class MutualFriendsNoDataLayBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MTCompatButton actionTv;

    @NonNull
    public final MTSimpleDraweeView imageView;

    @NonNull
    public final LinearLayout noDataLayout;

    @NonNull
    public final ThemeTextView textView;

    public MutualFriendsNoDataLayBinding(@NonNull LinearLayout rootView, @NonNull MTCompatButton actionTv, @NonNull MTSimpleDraweeView imageView, @NonNull LinearLayout noDataLayout, @NonNull ThemeTextView textView) {
        this.rootView = rootView;
        this.actionTv = actionTv;
        this.imageView = imageView;
        this.noDataLayout = noDataLayout;
        this.textView = textView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
