/*
 * Holds the root LinearLayout of a no-data status view. It has no bind method, so callers build it
 * through the constructor.
 */
package mobi.renvitec.widget.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class ViewNoDataStatusBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * The image and text arguments are accepted but discarded; only the root layout is kept.
     */
    public ViewNoDataStatusBinding(@NonNull LinearLayout linearLayout, @NonNull MTSimpleDraweeView mTSimpleDraweeView, @NonNull ThemeTextView themeTextView) {
        this.rootView = linearLayout;
    }
}
